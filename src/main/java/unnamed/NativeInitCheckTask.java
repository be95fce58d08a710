/*
 * Scheduled under 32768: it initializes the native library with the path of the app's private
 * directory. On success it sets the product name and signals 16384; on failure it signals 65536.
 */
package unnamed;

import com.opera.android.NativeMini;
import com.opera.android.net.VersionInfo;

final class NativeInitCheckTask implements Runnable {
   final BrowserStartup startup;

   NativeInitCheckTask(BrowserStartup startup1) {
      this.startup = startup1;
   }

   @Override
   public final void run() {
      if(NativeMini.initLibrary(this.startup.appContext.getDir("opera", 0).getPath())) {
         ServiceLocator.getDialogManager().setProductName(VersionInfo.getProductNameAndVersion());
         AdScheduler.signal(16384);
      } else {
         AdScheduler.signal(65536);
      }

   }
}
