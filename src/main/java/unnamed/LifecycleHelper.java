/*
 * Tracks start and pause requests for the owner activity. Both methods act on the services only
 * when started is true. Before that, start only records startPending, and pause records
 * pausePending and clears startPending. paused is set by every pause call and is not cleared in
 * this class.
 */
package unnamed;

public final class LifecycleHelper {
   final BrowserActivity owner;
   boolean paused;
   boolean pausePending;
   boolean startPending;
   boolean started;
   boolean suspended;

   protected LifecycleHelper(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void start() {
      this.suspended = false;
      if(this.started) {
         this.owner.sessionRestorer.setState(State.RUNNING);
         AdPlatform.requestAdvertisingId();
         AppCore.setPaused(false);
         DiscoverSdk.resumeDiscover(this.owner.getApplicationContext());
         ServiceLocator.getSyncController().start(this.owner);
         GcmTokenManager tokenManager = ServiceLocator.getGcmTokenManager();
         tokenManager.enabled = false;
         tokenManager.refreshToken();
         // tabMenu may be null, so it is checked before the menu is enabled.
         if(this.owner.tabMenu != null) {
            this.owner.tabMenu.setMenuEnabled(true);
         }
      } else {
         // Not started yet, so the start request is only remembered as pending.
         this.startPending = true;
      }

   }

   public final void pause() {
      if(this.started) {
         DiscoverSdk.pauseDiscover(this.owner.getApplicationContext());
         ServiceLocator.getSyncController().pushObserver.stopWatching();
         if(this.owner.tabMenu != null) {
            this.owner.tabMenu.setMenuEnabled(false);
         }
      } else {
         // A pause that comes before start cancels any pending start and is itself remembered as
         // pending.
         this.pausePending = true;
         this.startPending = false;
      }

      this.paused = true;
   }
}
