/*
 * A Runnable whose only action is to destroy the controller's view, so the teardown can be queued
 * as a task.
 */
package unnamed;

final class UpdateRunnable2 implements Runnable {
    final BrowserViewController controller;

    UpdateRunnable2(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.destroyView();
    }
}
