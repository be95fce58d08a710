/*
 * When the animation ends, removes itself from the animator first and then finishes the owner
 * activity.
 */
package unnamed;

final class FinishListener extends SimpleListener {
   final BrowserActivity owner;
   FinishListener(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onAnimationEnd(AnimatorBase animatorBase) {
      animatorBase.removeListener(this);
      this.owner.finish();
   }
}
