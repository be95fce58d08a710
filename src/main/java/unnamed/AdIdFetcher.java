/*
 * Reads the advertising id and the opt-out flag from the object that te.getInfo returns for the
 * application context, with one call for each value. Any exception is logged as a warning, and the
 * default comes back instead: null for the id and false for opt-out.
 */
package unnamed;

import android.content.Context;

public final class AdIdFetcher
{
	final AdvertisingIdClient owner;
	private final Context context;

	public AdIdFetcher(AdvertisingIdClient owner, Context context)
	{
		this.owner = owner;
		this.context = context;
	}

	final String fetchAdvertisingId()
	{
		String s = null;
		try
		{
			s = te.getInfo(context.getApplicationContext()).advertisingId;
		}
		catch (Exception e)
		{
			new StringBuilder("Issue in fetching ADvID from Google Play Services ").append(e.getMessage());
			CommonHelpers.logWarning();
		}
		return s;
	}

	public final boolean fetchOptOut()
	{
		boolean b = false;
		try
		{
			b = te.getInfo(context.getApplicationContext()).optOut;
		}
		catch (Exception e)
		{
			new StringBuilder("Issue in fetching OptOut from Google Play Services ").append(e.getMessage());
			CommonHelpers.logWarning();
		}
		return b;
	}
}
