/*
 * Wraps a raw IBinder as a client of the IAdvertisingIdService interface and builds each call as a
 * Parcel transaction by hand. getAdvertisingId sends transaction 1 and reads back a string.
 * fetchOptOut sends transaction 2 with one int argument and reads back an int as a boolean. Both
 * recycle their parcels in finally blocks and rethrow any Throwable unchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

final class AdIdServiceProxy implements IInterface
{
	private IBinder binder;

	public AdIdServiceProxy(IBinder iBinder)
	{
		this.binder = iBinder;
	}

	// Returns the advertising id reported by the com.google.android.gms.ads.identifier.internal.IAdvertisingIdService service.
	public final String getAdvertisingId()
	{
		try
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String advertisingId;
			try
			{
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				Parcel request = data;
				Parcel response = reply;
				binder.transact(1, request, response, 0);
				// readException rethrows a failure reported by the remote side before any reply
				// value is read.
				reply.readException();
				advertisingId = reply.readString();
				// The trailing int in the reply is read and ignored.
				reply.readInt();
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
			return advertisingId;
		}
		catch (Throwable thrown)
		{
			// sneakyThrow never returns, so this throw only satisfies the compiler's flow check.
			throw AdIdServiceProxy.<RuntimeException>sneakyThrow(thrown);
		}
	}

	@Override
	public final IBinder asBinder()
	{
		return binder;
	}

	public final boolean fetchOptOut()
	{
		try
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean isOptOutTrue = false;
			try
			{
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				// Sends 1 as the single int argument of the transaction.
				data.writeInt(1);
				Parcel request = data;
				Parcel response = reply;
				binder.transact(2, request, response, 0);
				reply.readException();
				int optOutIntValue = 0;
				optOutIntValue = reply.readInt();
				// Any nonzero reply counts as opted out, so 1 and -1 both give true.
				if (optOutIntValue != 0) isOptOutTrue = true;
				// The result is also stored in the shared AdvertisingIdClient.instance, which must
				// be non-null here or the write throws NullPointerException.
				AdvertisingIdClient.instance.optOutFlag = isOptOutTrue ? 1 : 0;
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
			return isOptOutTrue;
		}
		catch (Throwable thrown)
		{
			throw AdIdServiceProxy.<RuntimeException>sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions such as RemoteException without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
