/*
 * Resets the list view's animation state: clears the animating state and the animator, then sets
 * the pending position to -1.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class ReloadRunnable2 implements Runnable {
    final SyncedFavoriteListView view;

    public ReloadRunnable2(SyncedFavoriteListView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.clearAnimating(view);
        view.clearAnimator(view);
        view.setPendingPosition(view, -1);
    }
}
