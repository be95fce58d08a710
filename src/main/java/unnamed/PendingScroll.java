package unnamed;

/**
 * The removal of one tab from the tab switcher: the tab fades while the row closes the gap, for
 * as long as its driver (the animation that moves the tab away) runs.
 */
public final class PendingScroll {
    public final int targetIndex;
    /** The tab the scroll rests on afterwards, or -1. */
    public final int originIndex;
    public final ScrollDriver driver;
    /** Whether the tabs after the removed one move in from the right. */
    public final boolean wrap;
    /** Whether the row closes the gap the other way round. */
    public boolean reversed;

    public PendingScroll(int targetIndex, int originIndex, ScrollDriver driver, boolean wrap) {
        this.targetIndex = targetIndex;
        this.originIndex = originIndex;
        this.driver = driver;
        this.wrap = wrap;
    }

    /** How far the removal has gone, from 0 to 1. */
    public final float getProgress() {
        if (driver.isIdle()) {
            return 1.0f;
        }
        if (driver instanceof ScrollAnimator) {
            ScrollAnimator animator = (ScrollAnimator) driver;
            return animator.duration > 0 ? Math.min(1.0f, (float) animator.getElapsed() / animator.duration) : 1.0f;
        }
        return ((ScrollController) driver).state.progress;
    }

    /** The removed tab's alpha: opaque at the start, gone at the end. */
    public final int getAlpha() {
        return Math.round(255 * (1.0f - normalize(getProgress())));
    }

    /** Eases progress in and out, clamped to 0..1. */
    public static float normalize(float progress) {
        float p = Math.max(0.0f, Math.min(1.0f, progress));
        return p * p * (3.0f - 2.0f * p);
    }
}
