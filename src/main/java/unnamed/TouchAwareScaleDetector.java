/*
 * ScaleGestureDetector that, below SDK 14, returns false for events with at most one pointer
 * without passing them to the platform detector, unless a scale gesture is already in progress;
 * every other event goes to the superclass.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class TouchAwareScaleDetector extends ScaleGestureDetector {
   public TouchAwareScaleDetector(Context context, OnScaleGestureListener listener) {
      super(context, listener);
   }

   public final boolean onTouchEvent(MotionEvent event) {
      boolean handled;
      if(Build.VERSION.SDK_INT < 14 && event.getPointerCount() <= 1 && !this.isInProgress()) {
         handled = false;
      } else {
         handled = super.onTouchEvent(event);
      }

      return handled;
   }
}
