/*
 * Adapts gestures on the text selection menu. Taps dismiss the menu unless a gesture is active,
 * and flings and scrolls go to a delegate. A touch down clears the menu's gesture-active flag,
 * which MenuScaleListener sets when a pinch ends.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

public final class MenuGestureListener extends GestureListener {
    final GestureDetector.OnGestureListener delegate;
    final OBMLTextSelectionPopupMenu menu;

    public MenuGestureListener(OBMLTextSelectionPopupMenu oBMLTextSelectionPopupMenu, GestureDetector.OnGestureListener onGestureListener) {
        this.menu = oBMLTextSelectionPopupMenu;
        this.delegate = onGestureListener;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returns true either way, so the tap is consumed whether or not the menu was dismissed.
        if (!OBMLTextSelectionPopupMenu.isGestureActive(this.menu)) {
            this.menu.dismiss();
            return true;
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // Makes the menu the render target's fling target before delegating the fling.
        OBMLTextSelectionPopupMenu.getHost(this.menu).viewController.getRenderTarget().flingTarget = this.menu;
        return this.delegate.onFling(motionEvent, motionEvent2, f, f2);
    }

    @Override
    public final boolean handleDown(MotionEvent motionEvent) {
        OBMLTextSelectionPopupMenu.setGestureActive(this.menu, false);
        // Returning false leaves the down event unconsumed after the gesture-active flag is reset.
        return false;
    }

    @Override
    public final boolean handleScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return this.delegate.onScroll(motionEvent, motionEvent2, f, f2);
    }
}
