package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Hosts page engine controllers (BrowserViewController) on one content view: it makes a
 * controller per tab, and the current one is the one that the view draws and feeds touches to
 * while the host is resumed. The start page uses one for its engine-drawn section.
 */
public final class BrowserHost implements BrowserTabHost {
    public final BrowserContentView renderer;
    /** The controller that the view shows, or null. */
    public BrowserViewController currentView;
    private final SliderWidget toolbar = new SliderWidget();
    private boolean resumed;
    private boolean visible = true;

    public BrowserHost(BrowserContentView renderer) {
        this.renderer = renderer;
    }

    /** Adds the content view and the shared text field to parent, filling it. */
    public final void attach(FrameLayout parent) {
        parent.addView(renderer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        InputEditorView input = new InputEditorView(parent.getContext());
        input.attachTo(parent);
        BrowserViewController.setInputView(input);
    }

    /**
     * Makes controller the one shown (active) or stops showing it; the previous one is stopped
     * first. While paused only the choice is kept.
     */
    final void activate(BrowserViewController controller, boolean active) {
        if (active) {
            if (currentView != null && currentView != controller) {
                hideController(currentView);
            }
            currentView = controller;
            if (resumed) {
                showController(controller);
            }
        } else {
            hideController(controller);
            if (currentView == controller) {
                currentView = null;
            }
        }
    }

    private void showController(BrowserViewController controller) {
        if (renderer.viewController == controller) {
            return;
        }
        renderer.viewController = controller;
        controller.setRenderer(renderer);
        controller.setActive(true);
        renderer.invalidate();
    }

    private void hideController(BrowserViewController controller) {
        if (renderer.viewController != controller) {
            return;
        }
        controller.setActive(false);
        controller.setRenderer(null);
        renderer.viewController = null;
        renderer.invalidate();
    }

    @Override
    public final View createView(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        attach(root);
        return root;
    }

    @Override
    public final BrowserTabView getTab(int mode) {
        return new BrowserViewController(this, mode);
    }

    @Override
    public final boolean isActive() {
        return visible;
    }

    @Override
    public final RenderMode getSlot() {
        return RenderMode.OBML;
    }

    @Override
    public final Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public final void hide() {
        visible = false;
        renderer.setVisibility(View.GONE);
    }

    @Override
    public final void show() {
        visible = true;
        renderer.setVisibility(View.VISIBLE);
    }

    /** Stops showing the current controller until onResume. */
    @Override
    public final void onPause() {
        resumed = false;
        if (currentView != null) {
            hideController(currentView);
        }
    }

    /** Shows the current controller again. */
    @Override
    public final void onResume() {
        resumed = true;
        if (currentView != null) {
            showController(currentView);
        }
    }
}
