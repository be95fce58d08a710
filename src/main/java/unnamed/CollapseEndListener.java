/*
 * When a collapse animation ends, resets the list view's dimming from its position and then runs
 * the optional end action, skipping a null one.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class CollapseEndListener extends SimpleListener {
    final SyncedFavoriteListView view;
    final Runnable endAction;

    public CollapseEndListener(SyncedFavoriteListView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        view.resetDimFromPosition(view);
        if (endAction != null) {
            endAction.run();
        }
    }
}
