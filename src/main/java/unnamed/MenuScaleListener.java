/*
 * Wraps a scale gesture listener for the selection menu and forwards each callback to the delegate
 * unchanged. When a scale ends it also sets the menu's gesture-active flag. While that flag is
 * set, MenuGestureListener does not dismiss the menu on a single tap, and its handleDown clears
 * the flag again.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

public final class MenuScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleGestureDetector.OnScaleGestureListener delegate;
    final OBMLTextSelectionPopupMenu menu;

    public MenuScaleListener(OBMLTextSelectionPopupMenu oBMLTextSelectionPopupMenu, ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener) {
        this.menu = oBMLTextSelectionPopupMenu;
        this.delegate = onScaleGestureListener;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return this.delegate.onScale(scaleGestureDetector);
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return this.delegate.onScaleBegin(scaleGestureDetector);
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // The flag is set before the delegate runs, so the delegate already sees it set.
        OBMLTextSelectionPopupMenu.setGestureActive(this.menu, true);
        this.delegate.onScaleEnd(scaleGestureDetector);
    }
}
