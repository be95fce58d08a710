/*
 * Opens the choice dialog for a status button's setting key: alternate-style buttons get the icon
 * radio dialog and others get the plain one. The dialog is posted as an OpenSettingEvent and then
 * passed to postAfterLayout, which adjusts its width on tablets.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.StatusButton;

final class StatusClickListener implements View.OnClickListener {
   final SettingsFragment fragment;
   final String key;

   StatusClickListener(SettingsFragment fragment, String key) {
      this.fragment = fragment;
      this.key = key;
   }

   @Override
   public final void onClick(View v) {
      // Clicks during fragment teardown are ignored, so no dialog opens over a screen that is
      // leaving.
      if(!this.fragment.isRemoving() && this.fragment.isAdded() && !this.fragment.isDetached()) {
         StatusButton sButton = (StatusButton)v;
         RadioSettingDialog settingItem = null;
         if(sButton.style == ToggleFlags2.STYLE_ALTERNATE) {
            settingItem = SettingsFragment.createRadioItem(sButton.getCaption(), this.key);
         } else {
            settingItem = SettingsFragment.createSettingItem(sButton.getCaption(), this.key);
         }

         EventBus.post(new OpenSettingEvent(settingItem));
         // postAfterLayout queues the width attach as a later handler message, after the open
         // event has been posted.
         SettingsFragment.postAfterLayout(this.fragment.getAnchorView(), settingItem);
      }
   }
}
