package unnamed;

import java.util.ArrayList;

/**
 * Animates between values over time, on top of {@link android.animation.ValueAnimator}, and reports
 * each frame to {@link AnimatorUpdateListener}s with itself as the animation.
 */
public class ValueAnimator extends AnimatorBase {
    private final ArrayList<AnimatorUpdateListener> updateListeners =
            new ArrayList<AnimatorUpdateListener>();

    /** An animator without values yet; set them with setFloatValues or setIntValues. */
    public ValueAnimator() {
        this(new android.animation.ValueAnimator());
    }

    ValueAnimator(android.animation.ValueAnimator animator) {
        super(animator);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                AnimatorUpdateListener[] snapshot = updateListeners.toArray(
                        new AnimatorUpdateListener[updateListeners.size()]);
                for (AnimatorUpdateListener l : snapshot) {
                    l.onAnimationUpdate(ValueAnimator.this);
                }
            }
        });
    }

    public static ValueAnimator ofFloat(float... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    public static ValueAnimator ofInt(int... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofInt(values));
    }

    private android.animation.ValueAnimator values() {
        return (android.animation.ValueAnimator) animator;
    }

    public void setFloatValues(float... values) {
        values().setFloatValues(values);
    }

    public void setIntValues(int... values) {
        values().setIntValues(values);
    }

    @Override
    public ValueAnimator setDuration(long duration) {
        values().setDuration(duration);
        return this;
    }

    /** The current value: a Float or an Integer, as the values were given. */
    public Object getAnimatedValue() {
        return values().getAnimatedValue();
    }

    /** The interpolated fraction of the current cycle, from 0 to 1. */
    public float getAnimatedFraction() {
        return values().getAnimatedFraction();
    }

    /** Milliseconds played in the current cycle. */
    public long getCurrentPlayTime() {
        return values().getCurrentPlayTime();
    }

    /** The number of repeats after the first run; -1 repeats forever. */
    public void setRepeatCount(int count) {
        values().setRepeatCount(count);
    }

    /** 1 restarts each repeat from the start values, 2 reverses it. */
    public void setRepeatMode(int mode) {
        values().setRepeatMode(mode);
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    public void removeUpdateListener(AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }
}
