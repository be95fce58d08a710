/*
 * On each frame of a float animation, hands the animated value to the list view as its offset.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class FloatAnimationListener implements AnimatorUpdateListener {

    final SyncedFavoriteListView view;

    public FloatAnimationListener(SyncedFavoriteListView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        view.setOffsetOf(view, value);
    }
}
