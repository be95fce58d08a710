/*
 * Animator listener that applies a stored height to its host only when the animation ends.
 */
package unnamed;

public final class HeightAnimationListener implements AnimatorListener {

    final AnimationHeightAction host;
    final int height;

    public HeightAnimationListener(AnimationHeightAction host, int height) {
        this.host = host;
        this.height = height;
    }

    @Override
    public final void onAnimationStart(AnimatorBase animator) {
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animator) {
        // Only the end callback acts; start, repeat and the cancel callback itself do nothing.
        host.setHeight(animator, height);
    }

    @Override
    public final void onAnimationCancel(AnimatorBase animator) {
    }

    @Override
    public final void onAnimationRepeat(AnimatorBase animator) {

    }
}
