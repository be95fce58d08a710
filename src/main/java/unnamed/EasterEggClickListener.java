/*
 * Counts taps on the installation-id row. On exactly the seventh tap it posts an AdEventData event
 * and reveals the referrer source and campaign rows. Later taps do nothing because the count keeps
 * growing past seven. The count lives in this listener, so a new one made by setupInstallationId
 * starts again at zero.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.settings.StatusButton;

final class EasterEggClickListener implements View.OnClickListener {

  final SettingsFragment2 fragment;

  int clickCount;

  EasterEggClickListener(SettingsFragment2 fragment) {
    this.fragment = fragment;
    clickCount = 0;
  }

  @Override
  public final void onClick(View view) {
    ++clickCount;
    if (clickCount == 7) {
      EventBus.post(new AdEventData());
      String source = AppSettings.getSettingsManager().getReferrerParam("utm_source");
      // A row and its separator stay hidden when the referrer parameter is missing or empty, for
      // example when no install referrer is stored.
      if (!TextUtils.isEmpty(source)) {
          fragment.rootView.findViewById(ViewIds.referrer_source_separator).setVisibility(View.VISIBLE);
          fragment.rootView.findViewById(ViewIds.referrer_source).setVisibility(View.VISIBLE);
          ((StatusButton) fragment.rootView.findViewById(ViewIds.referrer_source)).setStatus(source);
      }
      String campaign = AppSettings.getSettingsManager().getReferrerParam("utm_campaign");
      if (!TextUtils.isEmpty(campaign)) {
          fragment.rootView.findViewById(ViewIds.referrer_campaign_separator).setVisibility(View.VISIBLE);
          fragment.rootView.findViewById(ViewIds.referrer_campaign).setVisibility(View.VISIBLE);
          ((StatusButton) fragment.rootView.findViewById(ViewIds.referrer_campaign)).setStatus(campaign);
      }
    }
  }
}
