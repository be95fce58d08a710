package unnamed;

/**
 * Receives the life-cycle callbacks of an {@link AnimatorBase}. A cancelled animator reports
 * onAnimationCancel and then onAnimationEnd.
 */
public interface AnimatorListener {
    void onAnimationStart(AnimatorBase animation);

    void onAnimationEnd(AnimatorBase animation);

    void onAnimationCancel(AnimatorBase animation);

    void onAnimationRepeat(AnimatorBase animation);
}
