package unnamed;

final class InstallHandlerRunnable implements Runnable {
   final BrowserActivity owner;
   InstallHandlerRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Replaces any earlier progress handler on the shared connection with one bound to this owner.
    */
   public final void run() {
      AppCore core = AppCore.instance;
      ProgressDialogTask task = new ProgressDialogTask(this.owner);
      core.connection.progressHandler = task;
   }
}
