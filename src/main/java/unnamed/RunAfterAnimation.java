/*
 * Animation-end listener that runs the stored runnable; it chains the text fade-in after the
 * margin animation.
 */
package unnamed;

final class RunAfterAnimation extends SimpleListener {
    final Runnable runnable;
    final UpgradeFragment owner;

    RunAfterAnimation(UpgradeFragment upgradeFragment, Runnable runnable) {
        this.owner = upgradeFragment;
        this.runnable = runnable;
    }

    @Override // unnamed.SimpleListener
    public final void onAnimationEnd(AnimatorBase animatorBase) {
        this.runnable.run();
    }
}
