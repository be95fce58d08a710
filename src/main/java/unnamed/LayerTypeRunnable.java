/*
 * Applies a fixed layer type to a view when run; LayerRestoreListener posts it to put back the
 * type saved at animation start.
 */
package unnamed;

import android.view.View;

final class LayerTypeRunnable implements Runnable {
   final int layerType;
   final LayerRestoreListener owner;
   final View view;

   LayerTypeRunnable(LayerRestoreListener owner, View view, int layerType) {
      this.owner = owner;
      this.view = view;
      this.layerType = layerType;
   }

   public final void run() {
      ViewLayers.setLayerType(this.view, this.layerType);
   }
}
