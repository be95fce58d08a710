package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * OnPreDrawListener that sets the custom Pivot to a view
 * when it lays out and is ready to draw.
 */
final class PivotOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final WeakReference<View> viewRef;
    private final float pivotX;
    private final float pivotY;

    /**
     * Checks if a View has been laid out.
     * If not, it adds an OnPreDrawListener.
     */
    public static void applyWhenLaidOut(View v, float pivotX, float pivotY) {
        // A view with width and height both 0 counts as not laid out, so the pivot waits for its
        // first pre-draw.
        boolean notLaidOut = v.getWidth() == 0 && v.getHeight() == 0;
        if (notLaidOut) {
            PivotOnPreDrawListener l = new PivotOnPreDrawListener(v, pivotX, pivotY);
            v.getViewTreeObserver().addOnPreDrawListener(l);
        } else {
            applyPivot(v, pivotX, pivotY);
        }
    }

    private PivotOnPreDrawListener(View v, float pivotX, float pivotY) {
        this.viewRef = new WeakReference<>(v);
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final boolean onPreDraw() {
        boolean result;
        View v = viewRef.get();
        if (v == null) {
            result = false;
        } else {
            // Returning true lets the draw proceed; removing the listener makes the pivot apply
            // only once.
            applyPivot(v, pivotX, pivotY);
            ViewTreeObserver vto = v.getViewTreeObserver();
            vto.removeOnPreDrawListener(this);
            result = true;
        }
        return result;
    }

    private static void applyPivot(View v, float pivotX, float pivotY) {
        // With corner fractions of 0 or 1 this gives 0 or the full size, e.g. 1 × 320 = 320.
        ActivityHelper.setPivotX(v, (int) pivotX * v.getWidth());
        ActivityHelper.setPivotY(v, (int) pivotY * v.getHeight());
    }
}
