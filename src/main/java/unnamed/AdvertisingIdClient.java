/*
 * Keeps one shared client that holds the advertising id and the opt-out flag. The constructor
 * first tries AdIdFetcher when class te is loadable. If that gives no usable id, and the SDK
 * version is above 13 and the context is still reachable, it starts AdIdServiceTask on a new
 * thread. getInstance builds a new client whenever there is none or the current one still holds
 * the sentinel id.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class AdvertisingIdClient
{
	/**
	 * Shared singleton, also written to by AdIdServiceProxy.fetchOptOut.
	 */
	public static AdvertisingIdClient instance = null;
	public String advertisingId;
	/**
	 * 1 when opted out and 0 otherwise; it stays 0 unless a fetch sets it.
	 */
	public int optOutFlag;
	private final WeakReference<Context> contextRef;

	private AdvertisingIdClient(Context context)
	{
		// Sentinel that means no id yet; getInstance rebuilds the client while this value remains.
		advertisingId = "VALUE_NOT_DEFINED";
		this.contextRef = new WeakReference<>(context);

		boolean succeeded = false;

		try
		{
			// Only use the play services library if it is present.
			Class.forName("te");

			AdIdFetcher fetcher = new AdIdFetcher(this, context);
			final String s = fetcher.fetchAdvertisingId();
			final boolean optOut = fetcher.fetchOptOut();
			// A null or empty id leaves the sentinel in place, so succeeded stays false and the
			// fallback runs.
			if (s == null || s.length() <= 0)
			{
				new StringBuilder("Not able to fetch GoogleAdv Id form google service library trying form gms IAdvertisingIdService").append(advertisingId);
				CommonHelpers.logWarning();
			}
			else
			{
				advertisingId = s;
				optOutFlag = optOut ? 1 : 0;
				if (advertisingId == null || !advertisingId.equals("VALUE_NOT_DEFINED"))
				{
					succeeded = true;
				}
				else
				{
					new StringBuilder("Not able to fetch GoogleAdv Id form google service library trying form gms IAdvertisingIdService").append(advertisingId);
					CommonHelpers.logWarning();
				}
			}
		}
		catch (ClassNotFoundException classNotFound)
		{
		}

		// Fall back to the IAdvertisingIdService on a background thread if that failed.
		if (!succeeded && CommonHelpers.getSdkVersion() > 13)
		{
			CommonHelpers.logWarning();
			// The context is read back through the weak reference; if it has been collected, the
			// fallback is skipped.
			final Context localContext = contextRef != null ? (Context) contextRef.get() : null;
			if (localContext != null)
			{
				// The fallback runs off the calling thread, so the constructor returns while
				// advertisingId may still hold the sentinel.
				new Thread(new AdIdServiceTask(this, localContext)).start();
			}
		}
	}

	public static AdvertisingIdClient getInstance(Context context)
	{
		if (instance == null || (instance != null && instance.advertisingId.equals("VALUE_NOT_DEFINED")))
		{
			instance = null;
			instance = new AdvertisingIdClient(context);
		}
		return instance;
	}
}
