/*
 * Waits for a tab load result, with a 500 ms fallback. The constructor registers itself as the
 * tab's load listener and posts the timeout poller. onAction stores the result and runs that same
 * poller at once instead of waiting for the delay.
 */
package unnamed;

import android.os.Handler;

final class DelayedCallback implements ActionListener {
    boolean done;
    CloseableBitmapRef result;
    final TabAttachment owner;
    final ActionListener next;
    final Runnable action;
    final int delayMs;
    private final Handler handler;
    private final Runnable poller;

    DelayedCallback(TabAttachment tab, Runnable action) {
        this.owner = tab;
        this.next = null;
        this.action = action;
        this.delayMs = 500;
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one.
        this.handler = new Handler();
        this.poller = new DelayedCallbackTimeout(this);
        tab.postLoadListener(this);
        this.handler.postDelayed(this.poller, this.delayMs);
    }

    @Override
    public final void onAction(CloseableBitmapRef result) {
        this.result = result;
        this.poller.run();
    }
}
