package unnamed;

final class InvokeRunnable implements Runnable {
   final BrowserActivity owner;
   InvokeRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Wraps the owner's access$300 hook so it can run as a Runnable.
    */
   public final void run() {
      BrowserActivity.access$300(this.owner);
   }
}
