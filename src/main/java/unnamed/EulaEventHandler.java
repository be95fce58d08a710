/*
 * Bus subscriber owned by EulaActivity. A EULA request pushes the EULA text fragment onto the back
 * stack. A dismiss marks acceptance, accepts, and schedules a retry when launch does not happen
 * yet.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
final class EulaEventHandler {
   final EulaActivity activity;

   EulaEventHandler(EulaActivity activity1) {
      this.activity = activity1;
   }

   @Subscribe
   public final void onEulaRequested(EulaRequestEvent event) {
      FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
      transaction.replace(ViewIds.fragmentContainer, EulaTextFragment.newInstance(ActivityHelper.eulaRawResource));
      transaction.setTransition(4099);
      // The back stack entry lets EulaTextFragment's back button pop back to the fragment shown
      // before.
      transaction.addToBackStack((String)null);
      transaction.commit();
   }

   @Subscribe
   public final void onEulaDismissed(EulaDismissEvent event) {
      this.activity.eulaAccepted = true;
      if(!this.activity.acceptEula()) {
         this.activity.scheduleMainLaunch();
      }

   }
}
