package unnamed;

import android.view.animation.Interpolator;

/**
 * Moves one tab of the tab switcher vertically from one offset to another over a duration. The
 * switcher reads the current offset while it draws and redraws while this runs.
 */
public final class ScrollAnimator implements ScrollDriver {
    public final long duration;
    /** The index of the tab that moves. */
    public final int targetIndex;
    private final android.animation.ValueAnimator animator;

    /** Starts at once. */
    public ScrollAnimator(long duration, int from, int to, int targetIndex, Interpolator interpolator) {
        this.duration = duration;
        this.targetIndex = targetIndex;
        animator = android.animation.ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.start();
    }

    /** The current offset, an Integer. */
    public Object getValue() {
        return animator.getAnimatedValue();
    }

    /** Milliseconds played so far. */
    public long getElapsed() {
        return animator.getCurrentPlayTime();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public boolean isIdle() {
        return !animator.isRunning();
    }
}
