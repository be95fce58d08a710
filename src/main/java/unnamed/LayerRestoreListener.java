/*
 * Wraps an optional AnimationListener and forwards every callback to it, while keeping the view on
 * a temporary layer type for as long as any run of the animation is active. The first start saves
 * the view's layer type, and each start sets type 1 on SDK 14 and 15 or type 2 otherwise. When the
 * active count returns to zero, a posted LayerTypeRunnable restores the saved type.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

public final class LayerRestoreListener implements Animation.AnimationListener {
   private int activeCount;
   private final Animation.AnimationListener listener;
   private int savedLayer;
   private final View view;

   public LayerRestoreListener(View view, Animation.AnimationListener listener) {
      this.view = view;
      this.listener = listener;
   }

   /**
    * Calling this before any start, or after every run has ended, does nothing.
    */
   public final void cancel() {
      if(this.activeCount != 0) {
         ViewAnimations.cancel(this.view, this);
      }

   }

   public final void onAnimationEnd(Animation animation) {
      if(this.listener != null) {
         this.listener.onAnimationEnd(animation);
      }

      --this.activeCount;
      if(this.activeCount == 0) {
         View view = this.view;
         int layer = this.savedLayer;
         this.view.post(new LayerTypeRunnable(this, view, layer));
      }

   }

   public final void onAnimationRepeat(Animation animation) {
      if(this.listener != null) {
         this.listener.onAnimationRepeat(animation);
      }

   }

   public final void onAnimationStart(Animation animation) {
      if(this.activeCount == 0) {
         this.savedLayer = ViewLayers.getLayerType(this.view);
      }

      ++this.activeCount;
      boolean softwareLayer = Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 15;
      ViewLayers.setLayerType(this.view, (softwareLayer?1:2));
      if(this.listener != null) {
         this.listener.onAnimationStart(animation);
      }

   }
}
