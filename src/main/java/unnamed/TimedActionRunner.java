/*
 * Delayed Runnable that TimedAction posts for one second; it calls fire, which does nothing if the
 * action has already finished.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

final class TimedActionRunner implements Runnable {

    final TimedAction owner;
    final BrowserFragment fragment;

    TimedActionRunner(TimedAction timedAction, BrowserFragment browserFragment) {
        this.owner = timedAction;
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        this.owner.fire();
    }
}
