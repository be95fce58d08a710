package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes a view visible when its animation starts, so a fade-in starting after an offset isn't
 * shown before it begins.
 */
final class ShowViewListener implements Animation.AnimationListener {
    private final View view;

    private ShowViewListener(View view) {
        this.view = view;
    }

    static ShowViewListener create(View view) {
        return new ShowViewListener(view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
