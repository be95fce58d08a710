/*
 * Opens a favorite's page in an external app and tracks the item's click mode. getState,
 * getLastSeen, getAppName and the intent URL are computed lazily from ActivityHelper and cached.
 * Each step builds on the previous one: the state decides whether lastSeen is looked up, and
 * lastSeen yields the package and intent URL. setState writes the new mode through ActivityHelper
 * and clears every cache. launch posts an ExternalIntentEvent when the package has a launch
 * intent. Otherwise, a mode other than DEFAULT produces a toast and a reset to DEFAULT.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public final class PageOpener {
  public String pageTitle;
  private int state;
  private boolean stateLoaded;
  private long lastSeen = -1;
  private String intentUrl;
  private String appName;
  private final long id;
  private final String url;

  public PageOpener(FavoriteItem item) {
    id = item.getId();
    url = item.getUrl();
  }

  public final boolean launch(Context context) {
    PackageManager manager = context.getPackageManager();
    String appName = getAppName();
    Intent appIntent = manager.getLaunchIntentForPackage(appName);
    if (appIntent != null) {
      // The intent URL is built from lastSeen once and reused. If it is empty, the launch intent
      // stays a plain app launch.
      if (intentUrl == null) {
        long lastSeen = getLastSeen();
        intentUrl = ActivityHelper.getIntentUrl(lastSeen);
      }
      String intentUrl = this.intentUrl;

      if (!intentUrl.isEmpty()) {
        appIntent.setAction(Intent.ACTION_VIEW);
        appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        appIntent.setData(Uri.parse(intentUrl));
      }

      appIntent.putExtra("com.opera.URL", url);
      EventBus.post(new ExternalIntentEvent(appIntent, true));
      return true;
    }

    if (getState() != ClickMode.DEFAULT) {
      Toast.makeText(context, LayoutIds.TOAST_NO_APP, Toast.LENGTH_SHORT).show();
      setState(ClickMode.DEFAULT);
    }

    return false;
  }

  public final int getState() {
    // 0 means not yet loaded. An item unknown to ActivityHelper is DEFAULT; a known item is
    // ENABLED if pending and DISABLED otherwise.
    if (state == 0) {
      long id = this.id;
      int state = ClickMode.DEFAULT;
      if (ActivityHelper.hasItem(id)) {
        state = ActivityHelper.isPendingItem(id) ?
            ClickMode.ENABLED :
            ClickMode.DISABLED;
      }
      this.state = state;
    }
    return this.state;
  }

  public final void setState(int state) {
    stateLoaded = false;
    this.state = 0;
    pageTitle = null;
    appName = null;
    intentUrl = null;

    // Maps the mode through ClickModeSwitchMap. For example, ENABLED gives CASES[ENABLED - 1] = 2,
    // which sets the flag to true.
    switch (ClickModeSwitchMap.CASES[state - 1]) {
      case 1:
        ActivityHelper.clearItemState(id);
        break;
      case 2:
        ActivityHelper.setItemFlag(id, true);
        break;
      case 3:
        ActivityHelper.setItemFlag(id, false);
        break;
      default:
        break;
    }
    this.state = state;
  }

  public final String getAppName() {
    if (appName == null) {
      long lastSeen = getLastSeen();
      appName = ActivityHelper.getAppPackage(lastSeen);
    }
    return appName;
  }

  public final long getLastSeen() {
    if (!stateLoaded) {
      // A DISABLED item skips the URL lookup and keeps -1.
      if (getState() != ClickMode.DISABLED) {
        lastSeen = ActivityHelper.findIdByUrl(url);
      } else {
        lastSeen = -1;
      }
      stateLoaded = true;
    }
    return lastSeen;
  }
}
