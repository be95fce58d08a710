package unnamed;

final class UpdateRunnable implements Runnable {
   final BrowserActivity owner;
   UpdateRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Re-applies the owner's app layout so it can run as a Runnable.
    */
   public final void run() {
      this.owner.applyAppLayout();
   }
}
