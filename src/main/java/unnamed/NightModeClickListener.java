/*
 * Opens the night mode settings screen by posting an OpenSettingEvent that carries a new
 * NightModeFragment.
 */
package unnamed;

import android.view.View;

final class NightModeClickListener implements View.OnClickListener {
   final NetworkSettingsFragment fragment;

   NightModeClickListener(NetworkSettingsFragment settingsFragment) {
      this.fragment = settingsFragment;
   }

   @Override
   public final void onClick(View v) {
      // Clicks that arrive while the fragment is removing, not added or detached are dropped, so
      // no screen opens during teardown.
      if(!this.fragment.isRemoving() && this.fragment.isAdded() && !this.fragment.isDetached()) {
         OpenSettingEvent event = new OpenSettingEvent(NightModeFragment.newInstance());
         EventBus.post(event);
      }

   }
}
