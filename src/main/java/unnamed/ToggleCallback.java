package unnamed;

final class ToggleCallback implements PanelListener {
   final BrowserActivity owner;
   ToggleCallback(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * The owner's access$400 hook always runs; a search starts only when confirmed.
    */
   public final void onToggle(boolean confirmed) {
      BrowserActivity.access$400(this.owner);
      if(confirmed) {
         this.owner.searchFromInputField();
      }

   }
}
