/*
 * Counts started minus ended runs of an animation for AnimationLayerHelper. When the count drops
 * to zero, it posts the helper's endAction to the view's message queue, so the layer reset runs
 * after the current end callback returns.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class LayerAnimationListener implements Animation.AnimationListener {
   private int activeCount;
   final AnimationLayerHelper owner;
   final View view;

   LayerAnimationListener(AnimationLayerHelper owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   public final void onAnimationEnd(Animation animation) {
      --this.activeCount;
      if(this.activeCount == 0) {
         this.view.post(this.owner.endAction);
      }

   }
   public final void onAnimationRepeat(Animation animation) {
   }
   public final void onAnimationStart(Animation animation) {
      ++this.activeCount;
   }
}
