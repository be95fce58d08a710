/*
 * Forwards each animated value to a ScrollCallback3 and reports the end once all animations
 * sharing this listener have finished.
 */
package unnamed;

public final class ScrollAnimationListener extends SimpleListener implements AnimatorUpdateListener {
    private final ScrollCallback3 callback;
    public int pendingCount = 0;

    public ScrollAnimationListener(ScrollCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();

        this.callback.onScroll(value);
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        // Callers must set pendingCount to the number of animations; only the decrement that
        // reaches exactly zero calls onScrollEnd.
        this.pendingCount--;

        if (this.pendingCount == 0) {
            this.callback.onScrollEnd();
        }
    }
}
