package unnamed;

final class RefreshCallback implements Callback4 {
   final BrowserActivity owner;
   RefreshCallback(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Forwards the callback to the owner's access$3300 hook.
    */
   public final void onCallback() {
      BrowserActivity.access$3300(this.owner);
   }
}
