/*
 * Base for an action that runs perform at most once, either when fire is called or one second
 * after construction; finish cancels it first.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.BrowserFragment;

public abstract class TimedAction {
    private boolean done;
    final BrowserFragment fragment;
    public TabHandle tab;
    protected final Handler handler;
    protected Runnable timeoutTask;

    public TimedAction(BrowserFragment fragment, TabHandle tabHandle) {
        this.fragment = fragment;
        this.tab = tabHandle;
        // new Handler() binds to the constructing thread's Looper, so construction must happen on
        // a Looper thread, and the delayed task runs there.
        this.handler = new Handler();
        // Performs the action after one second unless it has been finished before
        this.timeoutTask = new TimedActionRunner(this, fragment);
        this.handler.postDelayed(this.timeoutTask, 1000L);
    }

    public void finish(boolean z) {
        this.handler.removeCallbacks(this.timeoutTask);
        this.done = true;
    }

    protected final void fire() {
        if (!this.done) {
            // finish(false) runs first, so done is set and subclass cleanup happens before
            // perform; a second fire then does nothing.
            finish(false);
            perform();
        }
    }

    protected abstract void perform();
}
