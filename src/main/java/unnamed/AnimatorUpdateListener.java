package unnamed;

/**
 * Receives every animation frame of a {@link ValueAnimator}.
 */
public interface AnimatorUpdateListener {
    void onAnimationUpdate(ValueAnimator animation);
}
