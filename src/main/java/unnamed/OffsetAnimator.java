package unnamed;

import android.animation.PropertyValuesHolder;

/**
 * Animates the omnibar's left and right side offsets together; each frame's values are read by name,
 * "left side" and "right side".
 */
public final class OffsetAnimator extends ValueAnimator {

    public OffsetAnimator(int fromLeft, int toLeft, int fromRight, int toRight) {
        super(android.animation.ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("left side", fromLeft, toLeft),
                PropertyValuesHolder.ofInt("right side", fromRight, toRight)));
    }

    /** The current value of the named offset, an Integer. */
    public Object getAnimatedValue(String name) {
        return ((android.animation.ValueAnimator) animator).getAnimatedValue(name);
    }
}
