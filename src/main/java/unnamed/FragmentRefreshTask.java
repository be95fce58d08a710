/*
 * Runnable that keeps the fragment so that hiding its spinner can happen whenever the task is run.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class FragmentRefreshTask implements Runnable {

    final BrowserFragment fragment;

    public FragmentRefreshTask(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void run() {
        BrowserFragment.hideSpinner(this.fragment);
    }
}
