/*
 * Runs one frame for the controller: redraws if needed, then either steps an animation or re-lays
 * out while a spinner shows, and then does the after-frame work.
 */
package unnamed;

final class FrameUpdateRunnable implements Runnable {
    final BrowserViewController controller;

    FrameUpdateRunnable(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.controller.needsRedraw) {
            BrowserViewController.redraw(this.controller);
            // A pending touch callback is fired as timed out only after a redraw, and is then
            // cleared so it fires at most once.
            if (BrowserViewController.pendingCallback != null) {
                BrowserViewController.pendingCallback.onTimeout();
                BrowserViewController.clearPendingTouchCallback();
            }
        }
        // A nonzero animScale takes precedence, so the spinner branch is skipped while an
        // animation is running.
        if (this.controller.animScale != 0) {
            this.controller.stepAnimation();
        } else if (this.controller.spinnerVisible) {
            BrowserViewController.relayout(this.controller);
            if (this.controller.getRenderTarget() != null) {
                this.controller.getRenderTarget().invalidate();
            }
        }
        BrowserViewController.afterFrame(this.controller);
        // Destroying the view comes last, after afterFrame, and only while a render is still
        // pending.
        if (this.controller.renderPending) {
            this.controller.destroyView();
        }
    }
}
