/*
 * Carries a task and its params to another thread, where run submits the task to
 * AsyncTaskExecutor's shared pool.
 */
package unnamed;

import android.os.AsyncTask;

final class ExecuteTaskRunnable2 implements Runnable {
    final AsyncTask task;
    final Object[] params;
    ExecuteTaskRunnable2(AsyncTask task, Object[] params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public final void run() {
        task.executeOnExecutor(AsyncTaskExecutor.THREAD_POOL_EXECUTOR, params);
    }
}
