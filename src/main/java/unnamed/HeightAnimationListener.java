package unnamed;

/**
 * Applies the fixed target height to the host only when the animator ends; start, cancel and
 * repeat do nothing.
 */
public final class HeightAnimationListener implements AnimatorCallbacks {

    final AnimationHeightAction host;
    final int height;

    public HeightAnimationListener(AnimationHeightAction host, int height) {
        this.host = host;
        this.height = height;
    }

    @Override
    public final void onAnimatorStart(AnimatorBase animator) {
    }

    @Override
    public final void onAnimatorEnd(AnimatorBase animator) {
        host.setHeight(animator, height);
    }

    @Override
    public final void onAnimatorCancel(AnimatorBase animator) {
    }

    @Override
    public final void onAnimatorRepeat(AnimatorBase animator) {
    }
}
