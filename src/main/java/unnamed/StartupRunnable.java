/*
 * Posts a new CloseEvent on the EventBus when run.
 */
package unnamed;

final class StartupRunnable implements Runnable {
   final BrowserActivity owner;
   StartupRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      EventBus.post(new CloseEvent());
   }
}
