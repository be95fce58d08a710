/*
 * Typed access to app settings kept in SharedPreferences, with a Bundle of defaults as the
 * fallback for reads. Booleans are stored as ints, and enum settings as ordinals that are indexed
 * back into values(). Writes post an Event naming the key to the EventBus, which settings screens
 * use to rebind. putInt, putString and resetLong post only on a real change, while putSet always
 * posts. upgradeFrom migrates stored data from older settings versions. The other helpers derive
 * the installation id, referrer parameters and per-setting option resource ids.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * General purpose settings manager class.
 *
 * Stored values fall back to {@link #defaults}; changes are posted to {@link EventBus}.
 */
public class SettingsManager {

  /**
   * Stores current settings version.
   */
  public static int CURRENT_VERSION = 5;

  public SharedPreferences preferences;

  /**
   * Fallback values by key; a key missing from both places reads as 0, "" or an empty set,
   * depending on the getter.
   */
  public Bundle defaults;

  public int fallbackCount;

  /** Launches of the app so far, counted by ActivityHelper.handleIntent ("launch_count"). */
  public int launchCount;

  private static String TAG = "SettingsManager";

  /**
   * Keys whose sets are rewritten by the version 5 upgrade.
   */
  private static final String[] LIST_KEYS = {
      "discover_removed_category_list",
      "geolocation_allow_list",
      "geolocation_deny_list",
      "user_media_allow_list",
      "user_media_deny_list",
      "data_savings_history"
  };

  /**
   * Upgrades settings.
   *
   * @param currentVersion last version from which to upgrade
   */
  public final void upgradeFrom(int currentVersion) {
    // Before version 4, a small text size stored on a screen whose shorter side is at most 200 dp
    // is removed, so the default applies again.
    if (currentVersion < 4 && isSmallScreen()
        && contains("obml_text_size")
        &&  getTextSize() == FontSize.SMALL) {
      SharedPreferences.Editor editor = edit();
      editor.remove("obml_text_size");
      editor.apply();
    }
    if (currentVersion < 5) {
      SharedPreferences.Editor editor = edit();
      for (String key : LIST_KEYS) {
        // readSet gives null when the old string is empty or cannot be deserialized, and logs the
        // error in the second case.
        CommonHelpers.putStringSet(editor, key, readSet(preferences, key));
      }
      editor.apply();
    }
  }

  protected static boolean isSmallScreen() {
    // A 180 by 320 dp screen gives 180, so it counts as small.
    return Math.min(Dimens.screenWidthDp(), Dimens.screenHeightDp()) <= 200f;
  }

  private static Set readSet(SharedPreferences preferences, String key) {
    Set collection = null;
    try {
      String listStr = preferences.getString(key, "");
      if (listStr.length() > 0) {
        collection = (Set) CommonHelpers.deserialize(listStr);
      }
    } catch (IOException e) {
      CommonHelpers.logError(TAG, e.getMessage());
    } catch (ClassNotFoundException e) {
      CommonHelpers.logError(TAG, e.getMessage());
    }
    return collection;
  }

  /**
   * Generates and stores installation id in {@link #preferences}
   *
   * @return generated id
   */
  public final String generateInstallationId() {
    // Only the low 24 bits are used, as three two-digit hex groups: 0x12AB34CD gives "ab 34 cd".
    // Storing the id through putString posts an Event if it changed.
    int integer = new Random().nextInt();
    String installationId = String.format(Locale.US, "%02x %02x %02x",
        (integer >> 16) & 0xff, (integer >> 8) & 0xff, (integer) & 0xff);
    putString("installation_id", installationId);
    return installationId;
  }

  public final SharedPreferences.Editor edit() {
    return preferences.edit();
  }

  public final boolean contains(String key) {
    return preferences.contains(key);
  }

  public final boolean getBoolean(String key) {
    // Any nonzero stored int reads as true.
    return getInt(key) != 0;
  }

  public final void putBoolean(String key, boolean value) {
    putInt(key, value? 1 : 0);
  }

  public final int getInt(String key) {
    int fallback = defaults.getInt(key, 0);
    return preferences.getInt(key, fallback);
  }

  public final void putInt(String key, int value) {
    // The old value includes the default fallback: writing 2 when nothing is stored and the
    // default is 2 saves the value but posts no Event.
    int oldValue = getInt(key);
    SharedPreferences.Editor editor = edit();
    editor.putInt(key, value);
    editor.apply();
    if (value != oldValue) {
      Event event = new Event(key);
      EventBus.post(event);
    }
  }

  public final long getLong(String key) {
    long fallback = defaults.getLong(key, 0);
    return preferences.getLong(key, fallback);
  }

  public final void resetLong(String key) {
    long oldValue = getLong(key);
    SharedPreferences.Editor editor = edit();
    editor.putLong(key, 0);
    editor.apply();
    if (0 != oldValue) {
      Event event = new Event(key);
      EventBus.post(event);
    }
  }

  public final float getFloat(String key) {
    float fallback = defaults.getFloat(key, 0);
    return preferences.getFloat(key, fallback);
  }

  public final String getString(String key) {
    String fallback = defaults.getString(key);
    if (fallback == null) fallback = "";
    return preferences.getString(key, fallback);
  }

  public final void putString(String key, String value) {
    String oldValue = getString(key);
    SharedPreferences.Editor editor = edit();
    editor.putString(key, value);
    editor.apply();
    // A null value counts as a change unless the old value is also null; otherwise equals decides.
    if ((value == null && value != oldValue) || (value != null && !value.equals(oldValue))) {
      Event event = new Event(key);
      EventBus.post(event);
    }
  }

  public final void putSet(String key, Set set) {
    // Posts an Event even when the set is unchanged.
    CommonHelpers.putStringSet(edit(), key, set).apply();
    EventBus.post(new Event(key));
  }

  public final Set getSet(String key) {
    Set set = CommonHelpers.getStringSet(preferences, key);
    // With nothing stored, the defaults array, if there is one, is copied into a new HashSet, so
    // the result is never null.
    if (set == null) {
      String[] array = defaults.getStringArray(key);
      set = new HashSet();
      if (array != null) {
        for(String value : array) set.add(value);
      }
    }
    return set;
  }

  public static int[] getLayoutIds(String val) {
    if (val.equals("app_layout")) {
      return new int[] {Dimens.app_layout_first_id, Dimens.app_layout_second_id, Dimens.app_layout_third_id};
    }
    // Only "app_layout" has layout ids; any other key gives an empty array.
    return new int[0];
  }

  public static int[] getLayoutTitleIds(String val) {
    if (val.equals("app_layout")) {
      return new int[] {AppResources.app_layout_first_title, AppResources.app_layout_second_title,
          AppResources.app_layout_third_title};
    }
    return new int[0];
  }

  public int[] getOptionIds(String settingKey) {
    if (settingKey.equals("image_mode")) {
      return new int[] {AppResources.image_mode_first_option, AppResources.image_mode_second_option,
          AppResources.image_mode_third_option, AppResources.image_mode_fourth_option};
    }
    else if (settingKey.equals("tab_disposition")) {
      return new int[] {AppResources.tab_disposition_first_option, AppResources.tab_disposition_second_option};
    }
    else if (settingKey.equals("app_layout")) {
      return new int[] {AppResources.app_layout_first_option, AppResources.app_layout_second_option,
          AppResources.app_layout_third_option};
    }
    else if (settingKey.equals("downloads_disposition")) {
        return new int[] {AppResources.downloads_disposition_first_option,
            AppResources.downloads_disposition_second_option};
    }
    else if (settingKey.equals("fullscreen")) {
      return new int[] {AppResources.fullscreen_first_option, AppResources.fullscreen_second_option,
          AppResources.fullscreen_third_option};
    }
    // An unknown key gives no options, so a RadioSettingDialog for that key shows an empty list.
    return new int[0];
  }

  /**
   * @return the value stored for each option,
   *         or {@code null} to use the option index as its value.
   */
  public int[] getOptionDefaults(String settingKey) {
    return null;
  }

  public final boolean isFeedsDisabled() {
    return getInt("feeds") == FeedsPref.DISABLED - 1;
  }

  public final ImageLoadSetting getImageMode() {
    // A stored int outside the enum's range throws ArrayIndexOutOfBoundsException; the same holds
    // for the other ordinal getters below.
    return ImageLoadSetting.values()[getInt("image_mode")];
  }

  public final FontSize getTextSize() {
    return FontSize.values()[getInt("obml_text_size")];
  }

  public final void setImageMode(ImageLoadSetting displayOption) {
    putInt("image_mode", displayOption.ordinal());
  }

  public final int getStartPageTabs() {
    return TabsPref.values()[getInt("start_page_tabs")];
  }

  public final int getTabDisposition() {
    return NetworkState2.values()[getInt("tab_disposition")];
  }

  public final boolean isTabletLayout() {
    return getAppLayout() == ViewMode.TABLET;
  }

  public final boolean isSpecialLayout() {
    // True when the tablet layout is chosen on a device that is not a tablet.
    return isTabletLayout() && !Dimens.isTabletDevice();
  }

  public final int getAppLayout() {
    return ViewMode.values()[getInt("app_layout")];
  }

  public final int getFullscreen() {
    return FullscreenPref.values()[getInt("fullscreen")];
  }

  public final boolean isBrowserLayout() {
    return getAppLayout() == ViewMode.BROWSER;
  }

  public final boolean isBottomBarLayout() {
    return getAppLayout() == ViewMode.PHONE;
  }

  public final boolean isCompactMode() {
    return getAppLayout() == ViewMode.BROWSER;
  }

  /** Toolbars lie over the page, rather than beside it, whenever a fullscreen setting is on. */
  public final boolean isToolbarOverlay() {
    return getFullscreen() != FullscreenPref.OFF;
  }

  public final boolean isNightMode() {
    return getBoolean("night_mode");
  }

  /** Background tabs keep their page loaded instead of being dropped after a timeout. */
  public final boolean isKeepAlive() {
    return getBoolean("keep_alive");
  }

  public final String getInstallReferrer() {
    String referrer = getString("install_referrer");
    try {
      // Decodes first, then maps the utm_* names to their short forms. For example, utm_source
      // becomes utmcsr. Gives "" if UTF-8 is unsupported or an escape is malformed.
      referrer = URLDecoder.decode(referrer, "UTF-8");
      referrer = referrer.replace("utm_source","utmcsr");
      referrer = referrer.replace("utm_campaign","utmccn");
      referrer = referrer.replace("utm_medium","utmcmd");
      referrer = referrer.replace("utm_term","utmctr");
      referrer = referrer.replace("utm_content","utmcct");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      referrer = "";
    }
    return referrer;
  }

  public final String getReferrerParam(String param) {
    String referrerParam;
    try {
      // The decoded referrer is put after a host and "?" so that Uri parses it as a query. A
      // stored "utm_source%3Dx%26utm_medium%3Dy" decodes to "utm_source=x&utm_medium=y", and
      // asking for utm_source gives "x". A missing parameter or a decoding failure gives null.
      String referrer = "fake.org/?" + URLDecoder.decode(getString("install_referrer"), "UTF-8");
      Uri referrerUri = Uri.parse(referrer);
      referrerParam = referrerUri.getQueryParameter(param);
    } catch (UnsupportedOperationException | UnsupportedEncodingException | IllegalArgumentException e) {
      referrerParam = null;
    }
    return referrerParam;
  }

  final void resetLists(String l1, String l2) {
    // Each list is replaced by an empty set, and each replacement posts its own Event.
    putSet(l1, new HashSet());
    putSet(l2, new HashSet());
  }

  /**
   * @return build number without the leading part above one million
   */
  public static int truncateBuild(int build) {
    // For example, 12345678 gives 345678.
    return build % 1000000;
  }

  public final int getCookiePolicy() {
    return CookiePref.values()[getInt("accept_cookies")];
  }

  public final boolean isFirstRun() {
    // A missing stored version code with no default reads as 0, which marks a first run.
    return getInt("version_code") == 0;
  }

  public final boolean needsUpgrade(Context context) {
    // True only when this is not a first run and the stored version code differs from the
    // installed package's.
    return !isFirstRun()
        && getInt("version_code") != ExecutorProvider.getPackageInfo(context).versionCode;
  }
}
