/*
 * Applies a stored mode to a window through SoftInputModeHelper.setMode when run, so currentMode
 * changes only at that point.
 */
package unnamed;

import android.view.Window;

final class SoftInputModeRunnable implements Runnable {
   final int mode;
   final Window window;

   SoftInputModeRunnable(Window window, int mode) {
      this.window = window;
      this.mode = mode;
   }

   public final void run() {
      SoftInputModeHelper.setMode(this.window, this.mode);
   }
}
