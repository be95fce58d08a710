/*
 * When run, it clears its scheduled flag and starts a background deletion of the owner's pending
 * cache entry, if there is one.
 */
package unnamed;

final class PendingSaveRunnable implements Runnable {
    final CacheStore cacheStore;
    boolean scheduled;

    private PendingSaveRunnable(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    PendingSaveRunnable(CacheStore cacheStore, byte b) {
        this(cacheStore);
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.scheduled = false;
        long pendingId = CacheStore.getPendingId(this.cacheStore.owner);
        // An id of 0 means nothing is pending, so no task is started.
        if (pendingId != 0) {
            new CacheDeleteTask(this.cacheStore, (byte) 0).execute(Long.valueOf(pendingId));
        }
    }

    /**
     * Clears the flag and removes any queued instance of this runnable from the store's shared
     * handler.
     */
    final void cancel() {
        this.scheduled = false;
        CacheStore.handler.removeCallbacks(this);
    }
}
