package unnamed;

/**
 * An {@link AnimatorListener} whose callbacks do nothing, for listeners that need only some.
 */
public abstract class SimpleListener implements AnimatorListener {
    @Override
    public void onAnimationStart(AnimatorBase animation) {
    }

    @Override
    public void onAnimationEnd(AnimatorBase animation) {
    }

    @Override
    public void onAnimationCancel(AnimatorBase animation) {
    }

    @Override
    public void onAnimationRepeat(AnimatorBase animation) {
    }
}
