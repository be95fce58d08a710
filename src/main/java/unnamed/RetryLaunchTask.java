/*
 * Scheduled by EulaActivity.scheduleMainLaunch; it retries the main launch without showing the
 * EULA fragment.
 */
package unnamed;

final class RetryLaunchTask implements Runnable {
   final EulaActivity activity;

   RetryLaunchTask(EulaActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public final void run() {
      this.activity.launchMainIfAccepted(false);
   }
}
