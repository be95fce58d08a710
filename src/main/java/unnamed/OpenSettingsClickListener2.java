/*
 * Starts the sync login flow with "settings" as its source when the account row is tapped. Taps
 * are ignored while the fragment is being removed, is detached or is not added.
 */
package unnamed;

import android.view.View;

final class OpenSettingsClickListener2 implements View.OnClickListener {

  final SettingsFragment2 fragment;

  OpenSettingsClickListener2(SettingsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (fragment.isRemoving() || !fragment.isAdded() || fragment.isDetached()) return;
    CommonHelpers.showSyncLogin("settings");
  }
}
