/*
 * Animation listener that acts only at start: an animation begins only if the watched view is
 * visible at that moment, and is otherwise cancelled. Repeat and end do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabBar;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    final TabBar tabBar;
    final View view;

    public VisibilityAnimationListener(TabBar tabBar, View view) {
        this.tabBar = tabBar;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (view.getVisibility() != 0) {
            animation.cancel();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
