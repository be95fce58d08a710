/*
 * On timeout, runs the task at once after removing its pending posts from the handler, so it runs
 * now rather than again later.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.BrowserFragment;

public final class CancelableTask implements Callback3 {
    final BrowserFragment fragment;
    final Handler handler;
    final Runnable task;

    public CancelableTask(BrowserFragment browserFragment, Handler handler, Runnable runnable) {
        this.fragment = browserFragment;
        this.handler = handler;
        this.task = runnable;
    }

    @Override
    public final void onTimeout() {
        this.handler.removeCallbacks(this.task);
        this.task.run();
    }
}
