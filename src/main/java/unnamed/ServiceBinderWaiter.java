/*
 * Hands the binder from a service connection to another thread through a queue of capacity one,
 * from which a waiting thread can take it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class ServiceBinderWaiter implements ServiceConnection
{
	final LinkedBlockingQueue binderQueue;
	boolean connected;

	private ServiceBinderWaiter()
	{
		connected = false;
		binderQueue = new LinkedBlockingQueue<IBinder>(1);
	}

	ServiceBinderWaiter(byte b)
	{
		this();
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		try
		{
			// put blocks while the queue is full, so a second connection waits until the first
			// binder is taken; an interrupt drops the binder.
			binderQueue.put(service);
		}
		catch (InterruptedException e)
		{
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
	}
}
