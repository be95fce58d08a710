/*
 * Opens the help page through a NavigationRequest posted on the EventBus and tagged as coming from
 * settings, then commits the fragment's pending changes.
 */
package unnamed;

import android.view.View;

final class FaqClickListener implements View.OnClickListener {

  final SettingsFragment2 fragment;

  FaqClickListener(SettingsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    EventBus.post(new NavigationRequest("http://www.vendor.example/help/android", AdEventType.SETTINGS, true));
    fragment.commitChanges();
  }
}
