/*
 * Names each pool thread "AsyncTask #n", numbering from 1; the atomic counter keeps numbers
 * distinct when threads are made concurrently.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;

    AsyncTaskThreadFactory() {
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, new StringBuilder().append("AsyncTask #").append(threadCount.getAndIncrement()).toString());
    }
}
