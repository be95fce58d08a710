/*
 * Update listener that copies each animated integer into the layout height and re-applies the
 * params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightUpdater implements AnimatorUpdateListener {

    final ViewGroup.LayoutParams params;
    final View target;

    public ViewHeightUpdater(ViewGroup.LayoutParams params, View target) {
        this.params = params;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        // The animated value must be an Integer, or the cast throws ClassCastException.
        params.height = (Integer) animation.getAnimatedValue();
        target.setLayoutParams(params);
    }
}
