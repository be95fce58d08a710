package unnamed;

final class ToggleCallback implements PanelListener {
   final BrowserActivity owner;
   ToggleCallback(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * The omnibar always loses focus; a search starts only when confirmed.
    */
   public final void onToggle(boolean confirmed) {
      this.owner.requestUrlFocus();
      if(confirmed) {
         this.owner.searchFromInputField();
      }

   }
}
