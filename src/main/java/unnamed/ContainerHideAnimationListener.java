/*
 * Finishes a hide animation on a TabBar.Container child: when the animation ends, the view turns
 * invisible at once, and its removal is posted to the container to run later as a
 * RemoveViewRunnable.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabBar;

public final class ContainerHideAnimationListener implements Animation.AnimationListener {
    final View view;
    final TabBar.Container container;

    public ContainerHideAnimationListener(TabBar.Container container, View view) {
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
        view.setVisibility(View.INVISIBLE);
        container.post(new RemoveViewRunnable(this));
    }
}
