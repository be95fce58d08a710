/*
 * A BottomBarAnimationListener owns this listener, which reads the owner's view only at the end.
 * It then sets that view GONE, so it also stops taking layout space; start and repeat need
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bottom bar's indicator when its slide-out ends.
 */
public final class BottomBarAnimationEndListener implements Animation.AnimationListener {
    final BottomBarAnimationListener owner;

    BottomBarAnimationEndListener(BottomBarAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.view.setVisibility(View.GONE);
    }
}
