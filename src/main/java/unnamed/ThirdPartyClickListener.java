/*
 * Opens the third-party page through a NavigationRequest posted on the EventBus and tagged as
 * coming from settings, then commits the fragment's pending changes.
 */
package unnamed;

import android.view.View;

final class ThirdPartyClickListener implements View.OnClickListener {

  final SettingsFragment2 fragment;

  ThirdPartyClickListener(SettingsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    EventBus.post(new NavigationRequest("http://www.vendor-corp.example/thirdparty/android/9", AdEventType.SETTINGS, true));
    fragment.commitChanges();
  }
}
