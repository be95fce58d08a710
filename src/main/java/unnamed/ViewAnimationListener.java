package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener that hands the end of an {@link Animation}
 * on a view over to {@link ActivityHelper}.
 */
public class ViewAnimationListener extends AnimationListenerAdapter {

    private final View view;
    private boolean restoreOnEnd;

    public ViewAnimationListener(View view, boolean restoreOnEnd) {
        this.view = view;
        this.restoreOnEnd = restoreOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ActivityHelper.onViewAnimationEnd(view, animation, restoreOnEnd);
    }

    /**
     * Hide passes false and show passes true as restoreOnEnd, which reaches ActivityHelper when
     * the animation ends.
     */
    public static ViewAnimationListener forHide(View view) {
        return new ViewAnimationListener(view, false);
    }

    public static ViewAnimationListener forShow(View view) {
        return new ViewAnimationListener(view, true);
    }
}
