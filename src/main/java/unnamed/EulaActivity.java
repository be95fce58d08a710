/*
 * Keeps the user out of the main activity until the EULA is accepted. On first creation it shows
 * the intro or the EULA fragment, depending on the stored flag. Accepting from either screen
 * stores the flag and tries to launch. Launch succeeds only once AppSettings reports setup
 * complete; queued intents are then forwarded to MiniActivity. Otherwise a RetryLaunchTask is
 * scheduled. EulaEventHandler stays registered on the bus for the activity's lifetime.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.opera.android.MiniActivity;

public abstract class EulaActivity extends PendingIntentActivity implements OnEulaAcceptedListener, OnIntroAcceptedListener {
   private final EulaEventHandler eventSubscriber = new EulaEventHandler(this);
   boolean eulaAccepted = false;

   public abstract Fragment createEulaFragment();

   public EulaIntroFragment createIntroFragment() {
      return new EulaIntroFragment();
   }

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      EventBus.register(this.eventSubscriber);
      this.setContentView(LayoutIds.eulaActivityLayout);
      // Fragments are added only on fresh creation; after recreation the fragment manager restores
      // the existing one, and adding again would stack a second fragment.
      if(savedState == null) {
         boolean accepted = AppSettings.getSettings().getBoolean("eula_accepted");
         Fragment fragment;
         if(accepted) {
            fragment = this.createEulaFragment();
         } else {
            fragment = this.createIntroFragment();
         }

         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(ViewIds.fragmentContainer, fragment).commit();
      }

      // 65536 is the value the native load tasks signal on failure; in that case only a toast is
      // shown and no launch is attempted.
      if(AdScheduler.isScheduled(65536)) {
         Resources resources = this.getResources();
         String appName = resources.getString(LayoutIds.appName);
         String message = resources.getString(LayoutIds.loadFailedMessage, new Object[]{appName});
         Toast.makeText(this, message, Toast.LENGTH_LONG).show();
      } else {
         ActivityHelper.handleIntent(this.getIntent());
         // eulaAccepted is set by EulaEventHandler; while it is false and setup is not yet
         // complete, a retry is scheduled.
         if(!this.eulaAccepted && !this.launchMainIfAccepted(false)) {
            this.scheduleMainLaunch();
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.unregister(this.eventSubscriber);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      // The superclass queues the new intent first, so a successful launch here forwards it as
      // well.
      super.onNewIntent(intent);
      this.launchMainIfAccepted(false);
   }

   protected final boolean acceptEula() {
      AppSettings.getSettings().putBoolean("eula_accepted", true);
      return this.launchMainIfAccepted(true);
   }

   /**
    * Returns true only when setup is complete, after flushIntents has started main and finished
    * this activity; otherwise, when showEula is set, it swaps in the EULA fragment with the fade
    * transition (4099).
    */
   public final boolean launchMainIfAccepted(boolean showEula) {
      boolean launched;
      if(AppSettings.isSetupComplete()) {
         this.flushIntents();
         launched = true;
      } else {
         if(showEula) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.fragmentContainer, this.createEulaFragment());
            transaction.setTransition(4099);
            transaction.commit();
         }

         launched = false;
      }

      return launched;
   }

   final void scheduleMainLaunch() {
      RetryLaunchTask task = new RetryLaunchTask(this);
      ServiceLocator.getSyncManager();
      AdScheduler.schedule(task, 395288);
   }

   @Override
   public final void onEulaAccepted() {
      // Both buttons are disabled before accepting so that a second tap cannot run acceptance
      // again.
      this.findViewById(ViewIds.backButton).setEnabled(false);
      this.findViewById(ViewIds.acceptButton).setEnabled(false);
      this.acceptEula();
   }

   @Override
   public final void onIntroAccepted() {
      this.acceptEula();
   }

   @Override
   protected final void startMainActivity(Intent intent) {
      Context baseContext = this.getBaseContext();
      ServiceLocator.getSyncManager();
      intent.setClass(baseContext, MiniActivity.class);
      this.startActivity(intent);
   }
}
