/*
 * Starts AsyncTasks on a shared pool of named threads where the platform allows it. On SDK level
 * 11 or later, a new plain thread submits the task to THREAD_POOL_EXECUTOR; below that, the task's
 * own execute is used. The pool is built once in the static initializer, with
 * AsyncTaskThreadFactory naming its threads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Allow for concurrent AsyncTasks including from Honeycomb onwards
 */
public final class AsyncTaskExecutor {
    private static final int CORE_POOL_SIZE = 10;

    private static final int MAXIMUM_POOL_SIZE = 128;

    /**
     * Threads beyond the ten core ones end after one idle second.
     */
    private static final int KEEP_ALIVE_SECONDS = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final BlockingQueue workQueue;

    private static final ThreadFactory threadFactory;

    // Start the tasks in a new thread
    @SuppressLint("NewApi")
    public static AsyncTask executeTask(AsyncTask task, Object... params) {

        // The helper thread only submits, so executeTask returns the task at once, before it has
        // started.
        if (CommonHelpers.getSdkVersion() >= 11) {
            new Thread(new ExecuteTaskRunnable2(task, params)).start();
        } else {
            task.execute(params);
        }

        return task;
    }

    static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    static {
        workQueue = new LinkedBlockingQueue(20);

        threadFactory = new AsyncTaskThreadFactory();

        // ThreadPoolExecutor first adds threads up to 10, then queues up to 20 tasks, and only
        // with a full queue adds threads up to 128. Past 148 running or waiting tasks, the default
        // policy rejects with RejectedExecutionException.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT,
                workQueue, threadFactory);
    }
}
