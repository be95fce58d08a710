/*
 * Opens the problem-report page with the app version, the build and the device model in its query,
 * then commits the fragment's pending changes.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

final class ReportClickListener implements View.OnClickListener {

  final SettingsFragment2 fragment;

  ReportClickListener(SettingsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    TextUtils.StringSplitter stringSplitter = new TextUtils.SimpleStringSplitter('.');
    stringSplitter.setString(fragment.getVersionName());
    Iterator<String> iterator = stringSplitter.iterator();
    // Expects a version name with at least four dot-separated parts: "12.1.2.54321" gives v=12.1
    // and build=2.54321, each URL-encoded.
    String vParam = "&v=" + Uri.encode(iterator.next() + "." + iterator.next());
    String buildParam = "&build=" + Uri.encode(iterator.next() + "." + iterator.next());
    String moParam = "&mo=" + Uri.encode(Build.MODEL);
    String url = "https://bugs.vendor.example/wizard/mobile?pl=Android" + vParam + buildParam + moParam;
    EventBus.post(new NavigationRequest(url, AdEventType.SETTINGS, true));
    fragment.commitChanges();
  }
}
