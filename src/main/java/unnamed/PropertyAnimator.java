package unnamed;

import android.animation.ObjectAnimator;

/**
 * Animates a named property of a target, such as a view's "alpha", on top of
 * {@link ObjectAnimator}. The target needs a setter for the property, e.g. setAlpha(float).
 */
public class PropertyAnimator extends ValueAnimator {

    PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimator ofFloat(Object target, String property, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }

    public static PropertyAnimator ofInt(Object target, String property, int... values) {
        return new PropertyAnimator(ObjectAnimator.ofInt(target, property, values));
    }

    @Override
    public PropertyAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
