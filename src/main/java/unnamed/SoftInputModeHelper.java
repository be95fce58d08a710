/*
 * Sets a window's soft input mode from SoftInputMode constants and records the last mode set in
 * one static field shared by all windows.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.view.Window;

public final class SoftInputModeHelper {
   private static int currentMode = SoftInputMode.ADJUST_RESIZE;

   /**
    * ADJUST_NOTHING is refused below SDK 11, which returns false and leaves currentMode unchanged;
    * a mode matching no branch sets no window flags but is still recorded and reported as true.
    */
   public static boolean setMode(Window window, int mode) {
      if(mode == SoftInputMode.ADJUST_RESIZE) {
         window.setSoftInputMode(16);
      } else if(mode == SoftInputMode.ADJUST_PAN) {
         window.setSoftInputMode(36);
      } else if(mode == SoftInputMode.ADJUST_NOTHING) {
         if(Build.VERSION.SDK_INT < 11) {
            return false;
         }

         window.setSoftInputMode(52);
      }

      currentMode = mode;
      return true;
   }

   public static boolean setDefaultMode(Window window) {
      int mode;
      if(Build.VERSION.SDK_INT < 11) {
         mode = SoftInputMode.ADJUST_PAN;
      } else {
         mode = SoftInputMode.ADJUST_NOTHING;
      }

      return setMode(window, mode);
   }

   public static int getMode() {
      return currentMode;
   }

   /**
    * new Handler() binds to the calling thread's Looper, so the caller's thread must have one; the
    * mode is applied after 200 ms.
    */
   public static void setModeDelayed(Window window, int mode) {
      (new Handler()).postDelayed(new SoftInputModeRunnable(window, mode), 200L);
   }
}
