/*
 * Creates threads named Background at minimum priority; the service locator's single-threaded
 * scheduled executor uses it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class BackgroundThreadFactory implements ThreadFactory {
    BackgroundThreadFactory() {
    }

    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setName("Background");
        return thread;
    }
}
