/*
 * Refreshes the position of the owner's suggestion popup when run; if there is no popup, it does
 * nothing.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
   final BrowserActivity owner;
   CallbackRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      if(this.owner.suggestionPopup != null) {
         this.owner.suggestionPopup.refreshPosition();
      }

   }
}
