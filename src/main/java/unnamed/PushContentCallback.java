/*
 * Layer control callback installed by PushContentManager. On a result it records success in
 * push_content_succeeded, clears the static callback, posts a PushResult, and signals 2048 on a
 * first success.
 */
package unnamed;

final class PushContentCallback extends NativeLayerControl {
   PushContentCallback() {
   }

   @Override
   public final void setEnabledState(boolean enabled) {
      boolean firstPush;
      if(AppSettings.getSettings().getInt("push_content_succeeded") == 0) {
         firstPush = true;
      } else {
         firstPush = false;
      }

      if(enabled) {
         AppSettings.getSettings().putInt("push_content_succeeded", 2);
      }

      PushContentManager.pushCallback = null;
      EventBus.post(new PushResult(enabled, firstPush));
      if(enabled && firstPush) {
         AdScheduler.signal(2048);
      }

   }
}
