package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Helpers for view animations (android.view.animation).
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /**
     * Stops the animation that view runs, if any, and tells listener once that it ended.
     */
    public static void cancel(View view, Animation.AnimationListener listener) {
        Animation animation = view.getAnimation();
        if (animation == null) {
            return;
        }
        // Detached first so that the animation's own end report does not reach a listener twice.
        animation.setAnimationListener(null);
        animation.cancel();
        view.clearAnimation();
        listener.onAnimationEnd(animation);
    }
}
