/*
 * animate(view) builds the animator, translationY(target) sets its range, and each update frame
 * writes the animated float back onto the view.
 */
package unnamed;

import android.view.View;

/**
 * Slides a bar by animating its translationY from where it is to a target.
 */
public final class BarAnimator extends ValueAnimator implements AnimatorUpdateListener {
    private final View view;

    private BarAnimator(View view) {
        this.view = view;
        addUpdateListener(this);
    }

    public static BarAnimator animate(View view) {
        return new BarAnimator(view);
    }

    public final BarAnimator translationY(float target) {
        // The start value is the view's offset when this is called, not when the animation later
        // starts.
        setFloatValues(view.getTranslationY(), target);
        return this;
    }

    public final BarAnimator setListener(AnimatorListener listener) {
        addListener(listener);
        return this;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setTranslationY((Float) animation.getAnimatedValue());
    }
}
