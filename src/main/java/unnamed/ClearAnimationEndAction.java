/*
 * Animation-end listener that first removes itself from its animator, so later runs of that
 * animator do not call it again, and then runs the stored action.
 */
package unnamed;

final class ClearAnimationEndAction extends SimpleListener {
    final ViewPropertyAnimator animator;
    final Runnable action;
    final WelcomeFragment owner;

    ClearAnimationEndAction(WelcomeFragment welcomeFragment, ViewPropertyAnimator viewPropertyAnimator, Runnable runnable) {
        this.owner = welcomeFragment;
        this.animator = viewPropertyAnimator;
        this.action = runnable;
    }

    @Override // unnamed.SimpleListener
    public final void onAnimationEnd(AnimatorBase animatorBase) {
        this.animator.setListener(null);
        this.action.run();
    }
}
