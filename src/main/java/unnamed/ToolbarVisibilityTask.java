/*
 * Runnable that shows or hides the fragment container's toolbar view; 0 is View.VISIBLE and 8 is
 * View.GONE, so a hidden toolbar takes no layout space.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class ToolbarVisibilityTask implements Runnable {
    final BrowserFragment fragment;
    final boolean visible;

    public ToolbarVisibilityTask(BrowserFragment browserFragment, boolean z) {
        this.fragment = browserFragment;
        this.visible = z;
    }

    @Override
    public final void run() {
        BrowserFragment.getContainer(this.fragment).findViewById(ViewIds.toolbar).setVisibility(this.visible ? 0 : 8);
    }
}
