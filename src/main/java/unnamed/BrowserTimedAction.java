/*
 * Timed tab switch that completes when the current tab's controller reports back or after
 * TimedAction's one-second timeout, whichever comes first.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class BrowserTimedAction extends TimedAction {

    final BrowserFragment fragment2;
    final TabHandle tab2;

    public BrowserTimedAction(BrowserFragment fragment, TabHandle tabHandle, TabHandle tabHandle2) {
        super(fragment, tabHandle);
        this.fragment2 = fragment;
        this.tab2 = tabHandle2;
        // The listener calls fire(), whose done check lets only the first of the controller
        // callback and the timer run perform.
        BrowserFragment.getCurrentTab(this.fragment2).getController().setListener(new TimedActionListener(this));
    }

    @Override
    public final void finish(boolean z) {
        super.finish(z);
        // finish(true) also disposes the content of the second handle's host.
        if (z) {
            BrowserFragment.disposeContent(this.tab2.host);
        }
    }

    @Override
    protected final void perform() {
        if (!AppSettings.isFullscreen(this.fragment2.getActivity().getWindow())) {
            this.tab.host.isActive();
        }
        BrowserTabHost browserTabHost = this.tab.host;
        BrowserFragment.noOp();
        // The active state's page is hidden before this action's tab is applied and the transition
        // cleared.
        BrowserFragment.hideView(BrowserFragment.getActiveState(this.fragment2).session);
        BrowserFragment.applyState(this.fragment2, this.tab);
        BrowserFragment.clearTransition(this.fragment2);
    }
}
