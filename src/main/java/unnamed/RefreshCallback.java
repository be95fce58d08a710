/*
 * Lets the owner act as a Callback4, turning each onLayout call into a reload of its active tab.
 */
package unnamed;

final class RefreshCallback implements Callback4 {
   final BrowserActivity owner;
   RefreshCallback(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Reloads the owner's active tab.
    */
   public final void onLayout() {
      this.owner.reloadActiveTab();
   }
}
