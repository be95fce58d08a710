/*
 * Calls AdFilter.flush each time it is run.
 */
package unnamed;

final class FlushRunnable implements Runnable {
   final BrowserActivity owner;
   FlushRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      AdFilter.flush();
   }
}
