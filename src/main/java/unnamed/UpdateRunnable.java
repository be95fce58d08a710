package unnamed;

final class UpdateRunnable implements Runnable {
   final BrowserActivity owner;
   UpdateRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Wraps the owner's access$100 hook so it can run as a Runnable.
    */
   public final void run() {
      BrowserActivity.access$100(this.owner);
   }
}
