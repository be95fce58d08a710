/*
 * Clears the tab's load listener if the tab is not in the foreground when this runs; a foreground
 * tab keeps its listener.
 */
package unnamed;

final class IfNotReadyRunnable implements Runnable {
   final BrowserActivity owner;
   final Tab page;
   IfNotReadyRunnable(BrowserActivity owner, Tab page) {
      this.owner = owner;
      this.page = page;
   }

   public final void run() {
      if(!this.page.isForeground()) {
         this.page.setLoadListener((ActionListener)null);
      }

   }
}
