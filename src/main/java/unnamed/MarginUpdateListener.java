/*
 * Update listener that copies each animated Integer into the view's top margin, so a ValueAnimator
 * over ints slides the view; TextSwitchAnimationEnd drives it after a text change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

final class MarginUpdateListener implements AnimatorUpdateListener {
    final View view;
    final UpgradeFragment owner;

    MarginUpdateListener(UpgradeFragment upgradeFragment, View view) {
        this.owner = upgradeFragment;
        this.view = view;
    }

    @Override // unnamed.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        marginLayoutParams.topMargin = intValue;
        // Writing the params back is what makes the changed margin take effect in the next layout
        // pass.
        this.view.setLayoutParams(marginLayoutParams);
    }
}
