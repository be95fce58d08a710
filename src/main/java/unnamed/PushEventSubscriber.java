/*
 * Subscribed by PushContentManager on the main channel. When either event's tab has no view, it
 * sets a null layer control on the core, which also sets pushNotified.
 */
package unnamed;

final class PushEventSubscriber {
   final PushContentManager pushManager;

   PushEventSubscriber(PushContentManager pushManager1) {
      this.pushManager = pushManager1;
   }

   private void onPushStateChanged(Tab tab) {
      if(!tab.hasView()) {
         PushContentManager.registerPushCallback((NativeLayerControl)null);
      }

   }

   @Subscribe
   public final void onPushClosed(StringEvent event) {
      this.onPushStateChanged(event.tab);
   }

   @Subscribe
   public final void onPushResumed(VisibleValueEvent event) {
      this.onPushStateChanged(event.tab);
   }
}
