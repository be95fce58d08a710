/*
 * On a configuration-change broadcast, rereads the app name resource, which may resolve
 * differently under the new configuration, and pushes it to DiscoverSdk.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfigurationChangeReceiver extends BroadcastReceiver {
   private ConfigurationChangeReceiver() {}

   // Entry point used by the enclosing code in place of the private constructor.
   ConfigurationChangeReceiver(byte b) {
      this();
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      if("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
         String newAppName = context.getResources().getString(LayoutIds.appName);
         // Comparing first skips the store and the update call when the name is unchanged.
         if(!newAppName.equals(DiscoverSdk.appName)) {
            DiscoverSdk.appName = newAppName;
            DiscoverSdk.updateAppName(DiscoverSdk.appName);
         }
      }

   }
}
