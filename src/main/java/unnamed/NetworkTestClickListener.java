/*
 * Handles a click on the network test row: posts a ClosePanelEvent on the event bus, then pops the
 * settings fragment through commitChanges.
 */
package unnamed;

import android.view.View;

final class NetworkTestClickListener implements View.OnClickListener {
   final NetworkSettingsFragment fragment;

   NetworkTestClickListener(NetworkSettingsFragment networkSettingsFragment) {
      this.fragment = networkSettingsFragment;
   }

   @Override
   public final void onClick(View v) {
      ClosePanelEvent closeEvent = new ClosePanelEvent();
      EventBus.post(closeEvent);
      this.fragment.commitChanges();
   }
}
