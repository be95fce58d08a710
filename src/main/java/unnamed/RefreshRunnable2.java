/*
 * Delayed task that reruns the page's scheduleRefresh, checking the refresh delay again.
 */
package unnamed;

final class RefreshRunnable2 implements Runnable {
   final DiscoverCategoriesPage page;


   RefreshRunnable2(DiscoverCategoriesPage page) {
      this.page = page;
   }

   @Override
   public final void run() {
      this.page.scheduleRefresh();
   }
}
