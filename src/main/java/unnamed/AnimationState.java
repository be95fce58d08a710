package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.opera.android.TabMenu;

/**
 * State of the tab menu's transition between a tab and its place in the menu: the view that shows
 * the tab's snapshot while it moves, its shadow, the tab, and the running or pending transition.
 */
public final class AnimationState {
    public final TabMenu menu;
    /** Shows the snapshot during the transition. */
    public final ImageView view;
    public final View shadowView;
    public Tab tab;
    /** The preview requested for the transition, if any. */
    public PreviewSource preview;
    /** A transition waiting for its preview. */
    public PendingPreview pendingAnimator;
    public TabTransitionRunnable runningAnimator;
    /** Whether the transition's tab still needs a thumbnail when it ends. */
    public boolean animated;
    private PooledBitmap snapshot;

    public AnimationState(TabMenu menu, ImageView view, View shadowView) {
        this.menu = menu;
        this.view = view;
        this.shadowView = shadowView;
    }

    /**
     * Shows bitmap in the view. Reference counting: the old snapshot is released and the new one
     * retained; null clears the view.
     */
    public void setSnapshot(PooledBitmap bitmap) {
        if (bitmap == snapshot) {
            return;
        }
        if (snapshot != null) {
            snapshot.release();
        }
        snapshot = bitmap;
        if (snapshot != null) {
            snapshot.retain();
            view.setImageBitmap(snapshot.bitmap);
        } else {
            view.setImageDrawable(null);
        }
    }
}
