/*
 * Starts a new BackgroundTask on AsyncTask's shared thread pool, so it can run alongside other
 * tasks instead of waiting in the serial default queue.
 */
package unnamed;

import android.os.AsyncTask;

final class ExecuteTaskOnPoolRunnable implements Runnable {
    private ExecuteTaskOnPoolRunnable() {
    }

    ExecuteTaskOnPoolRunnable(byte b) {
        this();
    }

    @Override
    public final void run() {
        BackgroundTask task = new BackgroundTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { null });
    }
}
