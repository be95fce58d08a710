/*
 * Shared end-of-animation callback for one runAllThen call. Each finished row decrements the
 * shared counter, and once the counter reaches zero the callback receives the runner's items.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

final class AnimationCounterTask implements Runnable {

    final ItemActionRunner owner;
    final AtomicInteger pending;
    final ItemsCallback callback;

    AnimationCounterTask(ItemActionRunner owner, AtomicInteger pending, ItemsCallback callback) {
        this.owner = owner;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The test is "<= 0" because runAllThen also runs this directly when the counter is zero,
        // which takes it to -1.
        if (pending.decrementAndGet() <= 0) {
            if (callback != null) {
                callback.onItems(owner.items);
            }
        }
    }
}
