/*
 * View-state restorer that turns on the view's drawing cache while an animation runs and
 * afterwards restores the previous setting.
 */
package unnamed;

import android.view.View;

public final class DrawingCacheStateRestorer extends ViewStateRestorer {

    private boolean drawingCacheWasEnabled;

    /**
     * The byte parameter is ignored; only the other arguments are forwarded.
     */
    public DrawingCacheStateRestorer(AnimatorBase anim, View view, boolean keepFill, byte unused) {
        this(anim, view, keepFill);
    }

    private DrawingCacheStateRestorer(AnimatorBase anim, View view, boolean keepFill) {
        super(anim, view, keepFill);
    }

    @Override
    protected final void onStart(View view) {
        // The current setting is recorded so onEnd can put it back, whatever it was.
        drawingCacheWasEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
    }

    @Override
    protected final void onEnd(View view) {
        view.setDrawingCacheEnabled(drawingCacheWasEnabled);
    }
}
