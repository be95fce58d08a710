/*
 * Timed tab switch that completes on the next pre-draw of a view tree or after the one-second
 * timeout. A pre-draw removes the listener and posts a runnable in place of the timer. perform
 * disposes the active host's content, applies this action's tab and clears the transition, while
 * finish(true) hides the second handle's page.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.browser.BrowserFragment;

public final class PreDrawTimedAction extends TimedAction {

    final BrowserFragment fragment3;
    final ViewTreeObserver observer;
    final TabHandle tab3;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public PreDrawTimedAction(BrowserFragment fragment, TabHandle tabHandle, ViewTreeObserver viewTreeObserver, TabHandle tabHandle2) {
        super(fragment, tabHandle);
        this.fragment3 = fragment;
        this.observer = viewTreeObserver;
        this.tab3 = tabHandle2;
        // A dead observer gets no listener, which leaves only the timer.
        if (this.observer.isAlive()) {
            this.preDrawListener = new PreDrawListener(this);
            this.observer.addOnPreDrawListener(this.preDrawListener);
        }
    }

    @Override
    public final void finish(boolean z) {
        super.finish(z);
        removeListener();
        if (z) {
            TabHandle tabHandle = this.tab3;
            Page page = tabHandle.session;
            BrowserFragment.hideView(page);
            BrowserTabHost host = BrowserFragment.getActiveState(this.fragment3).host;
            BrowserFragment.noOp();
        }
    }

    @Override
    protected final void perform() {
        BrowserTabHost browserTabHost = BrowserFragment.getActiveState(this.fragment3).host;
        BrowserFragment.disposeContent(browserTabHost);
        BrowserFragment.applyState(this.fragment3, this.tab);
        BrowserFragment.clearTransition(this.fragment3);
    }

    final void removeListener() {
        if (this.preDrawListener != null) {
            // Adding to or removing from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException. Nulling the field makes repeated calls from finish and
            // onPreDraw do nothing.
            if (this.observer.isAlive()) {
                this.observer.removeOnPreDrawListener(this.preDrawListener);
            }
            this.preDrawListener = null;
        }
    }
}
