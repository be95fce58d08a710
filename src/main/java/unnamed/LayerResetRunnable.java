/*
 * Posted when an entering animation finishes: puts the saved layerType back on the weakly held
 * view if that view is still alive and shouldUseLayer holds, then posts IndexHolder(4) if
 * notifyOnEnd is set.
 */
package unnamed;

import android.view.View;

final class LayerResetRunnable implements Runnable {
   final AnimationLayerHelper owner;

   LayerResetRunnable(AnimationLayerHelper owner) {
      this.owner = owner;
   }

   public final void run() {
      View view = (View)this.owner.viewRef.get();
      if(view != null && this.owner.shouldUseLayer()) {
         ViewLayers.setLayerType(view, this.owner.layerType);
      }

      if(this.owner.notifyOnEnd) {
         IndexHolder event = new IndexHolder(4);
         EventBus.post(event);
      }

   }
}
