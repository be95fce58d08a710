/*
 * When its animation ends, this listener stops tracking the view as animating, cancels the first
 * child of the AnimationSet, and clears both the view's animation and the container's pending
 * view. It then scrolls the view into sight.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.opera.android.TabBar;

public final class TabRemoveAnimationListener implements Animation.AnimationListener {
    final View view;
    final TabBar.Container container;

    public TabRemoveAnimationListener(TabBar.Container container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The animation passed in must be an AnimationSet with at least one child, or the cast or
        // get on the next line fails.
        TabBar.Container.getAnimatingViews(container).remove(view);
        ((Animation)((AnimationSet)animation).getAnimations().get(0)).cancel();
        view.clearAnimation();
        TabBar.Container.clearPendingView(container);
        container.scrollViewIntoView(view);
    }
}
