package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Reads and sets a view's layer type (0 none, 1 software, 2 hardware) where the platform has layers
 * (API 11 and later); before that there is no layer and setting one does nothing.
 */
public final class ViewLayers {
    private ViewLayers() {
    }

    public static int getLayerType(View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            return view.getLayerType();
        }
        return View.LAYER_TYPE_NONE;
    }

    public static void setLayerType(View view, int layerType) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(layerType, null);
        }
    }
}
