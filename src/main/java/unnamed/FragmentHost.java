/*
 * Abstract host for a set of fragments addressed by position or tag, plus a static helper that
 * starts an AsyncTask.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.util.concurrent.RejectedExecutionException;

public abstract class FragmentHost
{
	/**
	 * Below API 11, plain execute is used; newer versions run on the thread pool executor, so
	 * tasks run in parallel. A rejected submission returns false instead of throwing.
	 */
	public static boolean executeTask(AsyncTask task, Object... params)
	{
		boolean taskExecuted;
		try
		{
			if (Build.VERSION.SDK_INT < 11)
			{
				task.execute(params);
			}
			else
			{
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
			taskExecuted = true;
		}
		catch (RejectedExecutionException e)
		{
			taskExecuted = false;
		}
		return taskExecuted;
	}

	public abstract Fragment getFragment(int pos);

	public abstract Fragment getFragment(String tag);

	public abstract boolean containsFragment(String id, int pos);

	public abstract int getCount();

	public abstract void setCurrentItem(int item);

	public abstract boolean isStateSaved();

	public abstract FragmentOps getFragmentTransaction();

	public abstract void commitAll();

	public abstract boolean isAttached();
}
