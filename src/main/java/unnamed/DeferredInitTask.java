/*
 * Scheduled by BrowserStartup under 2048; it reconfigures StartupConfig with both flags set.
 */
package unnamed;

final class DeferredInitTask implements Runnable {
   final BrowserStartup startup;

   DeferredInitTask(BrowserStartup startup1) {
      this.startup = startup1;
   }

   @Override
   public final void run() {
      StartupConfig.configure(true, true);
   }
}
