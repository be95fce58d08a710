/*
 * Listener for an animation run on the action bar; when that animation ends it hides the bar's
 * indicator, and it ignores the start and repeat callbacks.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.bar.ActionBar;

/**
 * Hides the action bar's indicator when its slide-out ends.
 */
public final class ActionBarAnimationEndListener implements Animation.AnimationListener {
    final ActionBar bar;

    ActionBarAnimationEndListener(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the indicator also gives up its layout space once the
        // animation has finished.
        this.bar.indicatorView.setVisibility(View.GONE);
    }
}
