/*
 * Drives the top toolbar's offset for a page and reports the offsets it settles on to the
 * listener. Attaching registers the event handler on the bus; detaching unregisters it and hides
 * the toolbar content. Offsets change at once through applyOffset or over time through
 * animateOffset, whose animator frames go through setHeight. The toolbar must be set before any
 * offset call.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.opera.android.bar.TopToolbarContainer;

public abstract class ToolbarVisibilityController implements Toolbar {
    private final ToolbarEventHandler hideListener = new ToolbarEventHandler(this, (byte)0);
    public TopToolbarContainer toolbar;
    public ToolbarOffsetListener listener;
    public ValueAnimator animator;
    public boolean visible;
    /**
     * Target state of the last offset change; it is set before any animation finishes, so it can
     * lead the real offset.
     */
    boolean shown = true;

    public void setListener(OverlayView listener) {
        // The cast throws ClassCastException for an overlay that is not a ToolbarOffsetListener.
        this.listener = (ToolbarOffsetListener)listener;
    }

    public void setShown(boolean shown) {
        if (shown) {
            EventBus.register(this.hideListener);
        } else {
            EventBus.unregister(this.hideListener);
            this.toolbar.setContentVisibility(View.INVISIBLE);
        }

        this.visible = shown;
    }

    public final void setToolbar(TopToolbarContainer toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void attachTo(TopToolbarContainer container) {
        setToolbar(container);
    }

    /** The top toolbar starts (true) or stops (false) following this page. */
    @Override
    public final void setAttached(boolean attached) {
        setShown(attached);
    }

    /** The toolbar's height changed; a shown toolbar reports its new offset. */
    @Override
    public final void onHeightChanged(int oldHeight) {
        if (this.shown && this.listener != null) {
            this.listener.onOffsetChanged(this.toolbar.offsetHelper.offset);
        }
    }

    public void onOffsetChanged(int offset) {
    }

    final void setHeight(int offset) {
        this.toolbar.setClampedOffset(offset);
    }

    final void applyOffset(int offset) {
        this.setHeight(offset);
        this.listener.onOffsetChanged(offset);
    }

    final void setVisibilityAnimated(boolean shown) {
        if (shown) {
            // A true argument cancels any running animation, marks the toolbar not shown and snaps
            // the offset to 0; false animates it away.
            if (this.animator != null) {
                this.animator.cancel();
            }
            this.shown = false;
            this.applyOffset(0);
        } else {
            this.animateOffset(false);
        }

    }

    public boolean animateOffset(boolean shown) {
        if (this.animator != null) {
            this.animator.cancel();
        }

        this.shown = shown;
        int targetOffset;
        // When hiding while the progress bar is showing, the target is the status bar height plus
        // the progress bar height instead of 0.
        if (!shown && this.toolbar.progressBar != null && this.toolbar.progressBar.isShowing()) {
            Resources resources = this.toolbar.getResources();
            int statusHeight = resources.getDimensionPixelSize(AdFilter.statusBarHeight);
            targetOffset = resources.getDimensionPixelSize(AdFilter.progressBarHeight) + statusHeight;
        } else {
            targetOffset = shown ? this.toolbar.toolbarHeight : 0;
        }

        // If the toolbar is already at the target, the listener is told, and false reports that no
        // animation started.
        if (this.toolbar.offsetHelper.offset == targetOffset) {
            this.listener.onOffsetChanged(targetOffset);
            return false;
        } else {
            int duration = this.toolbar.getResources().getInteger(ActivityHelper.animDuration);
            this.animator = ValueAnimator.ofInt(new int[]{this.toolbar.offsetHelper.offset, targetOffset});
            this.animator.setDuration(duration);
            this.animator.addListener(new ToolbarAnimationListener(this, shown, targetOffset));
            this.animator.addUpdateListener(new ToolbarValueListener(this));
            this.animator.start();

            // A hiding animation reports its target at once; a showing one reports it when
            // ToolbarAnimationListener sees it end.
            if (!shown)
            this.listener.onOffsetChanged(targetOffset);

            return true;
        }
    }
}
