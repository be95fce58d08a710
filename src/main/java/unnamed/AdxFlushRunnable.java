/*
 * Runnable that retries a pending AdX event flush when posted.
 */
package unnamed;

final class AdxFlushRunnable implements Runnable {
    @Override
    public final void run() {
        AdxTracker.flushEvents();
    }
}
