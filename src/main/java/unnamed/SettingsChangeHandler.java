/*
 * Event-bus subscriber for setting changes. Once DiscoverSdk has started, a compression change
 * reapplies image mode and compression, and an image_mode change reapplies image mode. A
 * start_page_tabs change starts a pending session when tabs are enabled and pauses the session
 * otherwise, whether or not started is set.
 */
package unnamed;

final class SettingsChangeHandler {
   private SettingsChangeHandler() {}

   // Entry point used by the enclosing code in place of the private constructor.
   SettingsChangeHandler(byte b) {
      this();
   }

   @Subscribe
   public final void onSettingChanged(Event event) {
      if(DiscoverSdk.started) {
         if("compression".equals(event.key)) {
            DiscoverSdk.applyImageMode();
            DiscoverSdk.applyCompression();
         } else if("image_mode".equals(event.key)) {
            DiscoverSdk.applyImageMode();
         }
      }

      if("start_page_tabs".equals(event.key)) {
         int pref = AppSettings.getInstance().getStartPageTabs();
         if(TabsPref.ENABLED == pref) {
            DiscoverSdk.startPendingSession();
         } else {
            DiscoverSdk.pauseSession();
         }
      }

   }
}
