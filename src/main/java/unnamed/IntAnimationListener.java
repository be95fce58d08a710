/*
 * On each frame of an integer animation, hands the animated value to the list view as its
 * highlight alpha.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class IntAnimationListener implements AnimatorUpdateListener {

    final SyncedFavoriteListView view;

    public IntAnimationListener(SyncedFavoriteListView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        view.applyHighlightAlpha(view, value);
    }
}
