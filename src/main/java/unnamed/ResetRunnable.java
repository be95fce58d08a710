/*
 * Clears the tab's pending load listener and resets its delayedPending flag.
 */
package unnamed;

final class ResetRunnable implements Runnable {
    final TabController tab;

    ResetRunnable(TabController controller) {
        this.tab = controller;
    }

    @Override
    public final void run() {
        this.tab.context.postLoadListener(null);
        this.tab.delayedPending = false;
    }
}
