/*
 * Polls the time since the controller's last touch and reposts itself until scrollBarDefaultDelay
 * has passed. Once it has passed, it destroys the view and finishes the timeout.
 */
package unnamed;

import android.os.SystemClock;

final class TimeoutPollRunnable implements Runnable {
    final BrowserViewController controller;

    TimeoutPollRunnable(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long elapsed = SystemClock.uptimeMillis() - this.controller.lastTouchTime;
        if (elapsed >= BrowserViewController.scrollBarDefaultDelay) {
            this.controller.destroyView();
        }
        if (elapsed < BrowserViewController.scrollBarDefaultDelay) {
            // Example: with a delay of 1000 and 300 ms elapsed, it reposts for 700 ms, so the next
            // run happens once the full delay is reached.
            BrowserViewController.uiHandler.postDelayed(this, BrowserViewController.scrollBarDefaultDelay - (int) elapsed);
        } else {
            BrowserViewController.finishTimeout(this.controller);
        }
    }
}
