package unnamed;

final class InstallHandlerRunnable implements Runnable {
   final BrowserActivity owner;
   InstallHandlerRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Replaces any earlier progress updater of the render session callbacks with one bound to this owner.
    */
   public final void run() {
      AppCore core = AppCore.instance;
      ProgressDialogTask task = new ProgressDialogTask(this.owner);
      core.notificationHelper.updater = task;
   }
}
