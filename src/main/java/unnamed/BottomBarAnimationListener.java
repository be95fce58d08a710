/*
 * When a bottom-bar animation on the given view ends, this loads the slide-out animation from the
 * bar's context and starts it on that view, passing this listener to the slide-out's end listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.BottomNavigationBar;

public final class BottomBarAnimationListener implements Animation.AnimationListener {
    final BottomNavigationBar bar;
    final View view;

    BottomBarAnimationListener(BottomNavigationBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(this.bar.getContext(), ActivityHelper.slideOutAnimation);
        slideOutAnimation.setAnimationListener(new BottomBarAnimationEndListener(this));
        // Any animation still attached to the view is cleared before the slide-out starts.
        this.view.clearAnimation();
        this.view.startAnimation(slideOutAnimation);
    }
}
