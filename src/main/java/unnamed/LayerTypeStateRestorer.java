/*
 * View-state restorer that switches the view's layer type while an animation runs and restores the
 * saved type when it ends.
 */
package unnamed;

import android.view.View;

public final class LayerTypeStateRestorer extends ViewStateRestorer {

    /**
     * Stays at -1 until onStart records the real type.
     */
    private int savedLayerType = -1;

    public LayerTypeStateRestorer(AnimatorBase anim, View view, boolean keepFill, byte unused) {
        this(anim, view, keepFill);
    }

    private LayerTypeStateRestorer(AnimatorBase anim, View view, boolean keepFill) {
        super(anim, view, keepFill);
    }

    public static void start(AnimatorBase anim, View view, boolean keepFill) {
        // No reference is kept, because the superclass constructor registers the new instance as a
        // listener on anim.
        new LayerTypeStateRestorer(anim, view, keepFill);
    }

    @Override
    protected final void onStart(View view) {
        savedLayerType = ViewLayers.getLayerType(view);
        // The saved type is restored in onEnd, even if it was already 2.
        ViewLayers.setLayerType(view, 2);
    }

    @Override
    protected final void onEnd(View view) {
        ViewLayers.setLayerType(view, savedLayerType);
    }
}
