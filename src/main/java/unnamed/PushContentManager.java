/*
 * Tracks push content setup through the stored push_content_succeeded value, and installs a
 * PushContentCallback as the native core's layer control.
 */
package unnamed;

import android.content.res.Resources;

public final class PushContentManager {
   static PushContentCallback pushCallback;
   public static boolean pushNotified;

   public PushContentManager() {
      EventBus.registerOnChannel(new PushEventSubscriber(this), EventChannel.Main);
   }

   public static boolean handlePushContent(Resources resources) {
      int state = AppSettings.getSettings().getInt("push_content_succeeded");
      // State 0 gives no signal, sets up the callback and returns true. State 1 signals 2048 and
      // does the same. State 2 signals and returns false.
      if(state > 0) {
         AdScheduler.signal(2048);
      }

      boolean handled;
      if(state == 2) {
         handled = false;
      } else {
         ensurePushState(resources);
         handled = true;
      }

      return handled;
   }

   public static void ensurePushState(Resources resources) {
      // The callback is created only once, until PushContentCallback clears it after a result.
      if(pushCallback == null) {
         pushCallback = new PushContentCallback();
         AppCore.instance.core.setItemSize(resources.getDimensionPixelSize(AdFilter.itemSizeDimen), BookmarkManager2.computeItemSize(resources));
         registerPushCallback(pushCallback);
      }

   }

   static void registerPushCallback(NativeLayerControl control) {
      pushNotified = true;
      AppCore.instance.core.setLayerControl(control);
   }
}
