/*
 * Gesture listener that reports every double tap as handled, so the gesture counts as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ConsumeDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDoubleTap(MotionEvent motionevent) {
        return true;
    }
}
