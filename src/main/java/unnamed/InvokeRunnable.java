package unnamed;

final class InvokeRunnable implements Runnable {
   final BrowserActivity owner;
   InvokeRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Shows the owner's suggestions so it can run as a Runnable.
    */
   public final void run() {
      this.owner.showSuggestions();
   }
}
