/*
 * Adapts gesture callbacks for subclasses, which override handleDown and handleScroll instead of
 * the final onDown and onScroll. A single-pointer down sets the scrolling flag. The next scroll
 * adds the offset between the down and current events to its distances and then clears the flag.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
   /**
    * Set by a single-pointer down and cleared by the first scroll that follows it.
    */
   private boolean scrolling = false;

   public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
      if (this.scrolling) {
         // The first scroll also carries the movement since the down event.
         if (downEvent != null) {
            distanceX += moveEvent.getX() - downEvent.getX();
            distanceY += moveEvent.getY() - downEvent.getY();
         }

         // The flag is cleared even when downEvent is null, so later scrolls in the gesture pass
         // their distances through unchanged.
         this.scrolling = false;
      }

      return this.handleScroll(downEvent, moveEvent, distanceX, distanceY);
   }

   public boolean handleScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
      return false;
   }

   public final boolean onDown(MotionEvent event) {
      // A down with more than one pointer leaves the flag as it was.
      if (event.getPointerCount() == 1) {
         this.scrolling = true;
      }

      return this.handleDown(event);
   }

   public boolean handleDown(MotionEvent event) {
      return false;
   }
}
