/*
 * Drives the settings screen through the running app under Robolectric, as a user would: each test
 * starts the browser with AppStart, opens settings from the popup menu, and clicks rows,
 * checkboxes or dialog options. The helpers share the common steps: openSettings opens the panel,
 * choose picks an option in the fragment tagged "dialog", status reads a row's status text, and
 * engineSetting and ShadowAppCore.setting read what reached the native core's shadows. Clicks are
 * followed by idle so that posted work has run before the asserts. The last tests call
 * SettingsManager directly for defaults, change events, upgradeFrom(3) and the takeover of a
 * legacy SQLite store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.mini.R;

import driver.AppStart;
import driver.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import nativecore.ShadowAppCore;
import nativecore.ShadowNativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and each setting's job, from the app's start as a user goes. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Gives the app a second of idle time through AppStart.idle so that work posted by a click,
     * such as a dialog or a fragment transaction, has run before the next lookup or assertion.
     */
    private static void idle() {
        AppStart.idle(1000);
    }

    /** Opens the main menu and taps its settings item. */
    static View openSettings(BrowserActivity browser) {
        // The menu is idled in before activeMenu is read, so its settings item can be found.
        browser.showPopupMenu();
        idle();
        browser.activeMenu.findViewById(R.id.settings_item).performClick();
        idle();
        // Null when no settings panel is shown, which the tests use to check that the panel has
        // closed.
        return browser.findViewById(R.id.settings_content);
    }

    /** Types the URL in the omnibar and presses Enter; the page loads. */
    private static void visit(BrowserActivity browser, String url) {
        TextView field = (TextView) browser.findViewById(R.id.url_field);
        field.requestFocus();
        field.setText(url);
        // Enter goes in as a down and an up event, a whole key press, and the idle after it lets
        // the page load before the caller checks it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * Setting rows open their option lists as a DialogFragment under the tag "dialog"; when none
     * is shown this returns null and the caller fails on getDialog().
     */
    private static DialogFragment dialog(BrowserActivity browser) {
        return (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Taps a setting's button and, in the dialog it opens, the option for the value. */
    private static void choose(BrowserActivity browser, int buttonId, int value) {
        browser.findViewById(buttonId).performClick();
        idle();
        // The options sit in the dialog's type_list and each one carries its value as a tag;
        // findViewWithTag matches with equals, so the int is boxed to an Integer that must equal
        // the tag, e.g. FontSize.LARGE.ordinal() for text size or CookiePref.BLOCK - 1 for
        // cookies.
        View options = dialog(browser).getDialog().findViewById(R.id.type_list);
        options.findViewWithTag(value).performClick();
        idle();
    }

    private static String status(BrowserActivity browser, int buttonId) {
        // Reads the status TextView inside the row, e.g. "Medium" for the default text size.
        return ((TextView) browser.findViewById(buttonId).findViewById(R.id.status)).getText().toString();
    }

    private static Object engineSetting(String key) {
        // Pulls the ShadowNativeCore out of AppCore.instance.core and returns what it was given
        // under the key; the value comes back as an Object, so asserts compare it with a boxed int
        // or Boolean.
        return ((ShadowNativeCore) Shadow.extract(AppCore.instance.core)).setting(key);
    }

    @Test
    public void theMenuOpensSettingsAndBackLeavesThem() {
        BrowserActivity browser = AppStart.browser().get();
        View page = openSettings(browser);
        assertNotNull(page);
        // A background and a clickable root keep taps on the panel from reaching the start page
        // underneath.
        assertTrue("the panel covers the start page", page.getBackground() != null && page.isClickable());
        assertEquals("Medium", status(browser, R.id.settings_obml_text_size));

        browser.onBackPressed();
        idle();
        assertNull(browser.findViewById(R.id.settings_content));

        // The toolbar item container closes the panel as back does.
        openSettings(browser).findViewById(R.id.toolbar_item_container).performClick();
        idle();
        assertNull(browser.findViewById(R.id.settings_content));
    }

    @Test
    public void eachChoiceIsStoredShownAndReachesItsConsumer() {
        BrowserActivity browser = AppStart.browser().get();
        SettingsManager settings = AppSettings.getSettings();
        openSettings(browser);

        browser.findViewById(R.id.settings_obml_text_size).performClick();
        idle();
        // On the default screen the text size list has no extra-large option; the small-screen
        // test below shows it where it is offered.
        assertNull(dialog(browser).getDialog().findViewById(R.id.type_list)
                .findViewWithTag(FontSize.EXTRA_LARGE.ordinal()));
        // The dialog is dismissed so that choose can open it afresh and find it by its tag.
        dialog(browser).dismiss();
        idle();
        choose(browser, R.id.settings_obml_text_size, FontSize.LARGE.ordinal());
        assertEquals("Large", status(browser, R.id.settings_obml_text_size));
        // The engine is given the ordinal of the chosen size under "textsize".
        assertEquals(FontSize.LARGE.ordinal(), engineSetting("textsize"));

        // Cookie options are tagged one below their CookiePref value, so BLOCK - 1 picks blocking;
        // the row then reads "Disabled" and the app core is given 1 under "cookies".
        choose(browser, R.id.settings_cookies, CookiePref.BLOCK - 1);
        assertEquals("Disabled", status(browser, R.id.settings_cookies));
        assertEquals(Integer.valueOf(1), ShadowAppCore.setting("cookies"));

        choose(browser, R.id.settings_obml_protocol, 0);
        assertEquals(Integer.valueOf(0), ShadowAppCore.setting("protocol"));

        // The feeds option tagged FeedsPref.DISABLED - 1 reaches the app core as 1 under
        // "feeds_disabled".
        choose(browser, R.id.settings_feeds, FeedsPref.DISABLED - 1);
        assertEquals(Integer.valueOf(1), ShadowAppCore.setting("feeds_disabled"));

        choose(browser, R.id.settings_tab_disposition, NetworkState2.SAME_TAB - 1);
        // Tab disposition and start page tabs reach no core; they are checked in the
        // SettingsManager.
        assertEquals(NetworkState2.SAME_TAB, settings.getTabDisposition());

        choose(browser, R.id.settings_start_page_content, TabsPref.DISABLED - 1);
        assertEquals(TabsPref.DISABLED, settings.getStartPageTabs());

        choose(browser, R.id.settings_fullscreen, FullscreenPref.OFF - 1);
        // Fullscreen applies to the activity's window, so the check reads the window's state after
        // each choice.
        assertFalse(AppSettings.isFullscreen(browser.getWindow()));
        choose(browser, R.id.settings_fullscreen, FullscreenPref.ON - 1);
        assertTrue(AppSettings.isFullscreen(browser.getWindow()));

        // The app layout is the iconed list.
        browser.findViewById(R.id.settings_app_layout).performClick();
        idle();
        // Unlike the other rows, the app layout's list comes up as an IconRadioItem.
        assertTrue(dialog(browser) instanceof IconRadioItem);
        choose(browser, R.id.settings_fullscreen, FullscreenPref.OFF - 1);
        choose(browser, R.id.settings_app_layout, ViewMode.PHONE - 1);
        // The phone layout shows the bottom navigation bar and the tablet layout hides it.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.bottom_navigation_bar).getVisibility());
        choose(browser, R.id.settings_app_layout, ViewMode.TABLET - 1);
        assertEquals(View.GONE, browser.findViewById(R.id.bottom_navigation_bar).getVisibility());
        assertEquals("Tablet", status(browser, R.id.settings_app_layout));

        // Left and opened again, the page shows what was stored.
        browser.onBackPressed();
        idle();
        openSettings(browser);
        // Text size and cookies are read back from the store when the panel is built again.
        assertEquals("Large", status(browser, R.id.settings_obml_text_size));
        assertEquals("Disabled", status(browser, R.id.settings_cookies));
        assertEquals(FontSize.LARGE, settings.getTextSize());
    }

    @Test
    public void eachCheckboxIsStoredAndReachesTheEngine() {
        BrowserActivity browser = AppStart.browser().get();
        openSettings(browser);
        CheckBox wrap = (CheckBox) browser.findViewById(R.id.settings_text_wrap);
        CheckBox singleColumn = (CheckBox) browser.findViewById(R.id.settings_obml_single_column_view);
        CheckBox statistics = (CheckBox) browser.findViewById(R.id.settings_ga_usage_statistics);
        // Defaults: text wrap on, single column off, usage statistics on.
        assertTrue(wrap.isChecked());
        assertFalse(singleColumn.isChecked());
        assertTrue(statistics.isChecked());

        // The three clicks share one idle, so each click's change is handled without waiting for
        // the others.
        wrap.performClick();
        singleColumn.performClick();
        statistics.performClick();
        idle();
        // Text wrap reaches the engine as false under "textwrap", single column as true under
        // "ssr", while usage statistics are kept only in the settings store.
        assertEquals(false, engineSetting("textwrap"));
        assertEquals(true, engineSetting("ssr"));
        assertFalse(AppSettings.getSettings().getBoolean("ga_usage_statistics"));

        browser.onBackPressed();
        idle();
        openSettings(browser);
        // New views read from the store after reopening, so the changed states show again.
        assertFalse(((CheckBox) browser.findViewById(R.id.settings_text_wrap)).isChecked());
        assertTrue(((CheckBox) browser.findViewById(R.id.settings_obml_single_column_view)).isChecked());
    }

    /** Opens the clear-data dialog, ticks the boxes and confirms. */
    private static android.app.Dialog clearData(BrowserActivity browser, int... boxes) {
        browser.findViewById(R.id.settings_clear_browsing_data).performClick();
        idle();
        // The clear-data dialog is a plain Dialog, not the "dialog" fragment, so it is found
        // through ShadowDialog as the last one shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        for (int box : boxes) {
            // Each click toggles a box, so an id passed twice leaves that box as it started.
            content.findViewById(box).performClick();
        }
        // The confirm button is found by its "Clear" text inside the dialog's window; the dialog
        // is returned so the caller can check it has closed.
        AppStart.findText(content, "Clear").performClick();
        idle();
        return dialog;
    }

    @Test
    public void clearDataClearsWhatItsBoxesName() {
        BrowserActivity browser = AppStart.browser().get();
        // Browsing leaves history, and a cookie and a geolocation allow entry are added, so each
        // box's effect can be seen; the installation id is kept to compare afterwards.
        visit(browser, "http://example.com/");
        CookieManager.getInstance().setCookie("http://example.com/", "a=b");
        assertTrue(AppCore.instance.history.ids().length > 0);
        AppSettings.getSettings().putSet("geolocation_allow_list",
                new java.util.HashSet<>(java.util.Collections.singleton("example.com")));
        String installationId = AppSettings.getSettings().getString("installation_id");
        openSettings(browser);

        // With the browsing-data box alone, history and cookies are emptied while the installation
        // id stays the same.
        android.app.Dialog dialog = clearData(browser, R.id.clear_browsing_data_checkbox);
        assertFalse(dialog.isShowing());
        assertEquals(0, AppCore.instance.history.ids().length);
        assertFalse(CookieManager.getInstance().hasCookies());
        assertEquals(installationId, AppSettings.getSettings().getString("installation_id"));
        assertEquals("Data cleared", ShadowToast.getTextOfLatestToast());

        // After this pass with the search-engine and permission boxes, the geolocation allow list
        // is empty, the installation id has changed and the settings row shows the new one, and
        // the engine still has search engines.
        clearData(browser, R.id.clear_search_engines_checkbox, R.id.clear_permissions_checkbox);
        assertTrue(AppSettings.getSettings().getSet("geolocation_allow_list").isEmpty());
        String newId = AppSettings.getSettings().getString("installation_id");
        assertNotEquals(installationId, newId);
        assertEquals(newId, status(browser, R.id.settings_installation_id));
        assertTrue(AppCore.instance.core.getEngineIds().length > 0);
    }

    @Test
    public void clearingSearchEnginesDropsTheAddedOnesAndKeepsThePredefined() {
        BrowserActivity browser = AppStart.browser().get();
        // One added entry joins the two predefined ones, making three.
        ThemeRegistry.addEntry("example.com", "https://example.org/find?q=%s", null);
        assertEquals(3, ThemeRegistry.getInstance().getCount());
        openSettings(browser);
        clearData(browser, R.id.clear_search_engines_checkbox);
        // After clearing, the engine holds two engine ids and the registry lists DuckDuckGo, then
        // Google.
        assertEquals(2, AppCore.instance.core.getEngineIds().length);
        assertEquals("DuckDuckGo", ThemeRegistry.getInstance().getItemAt(0).getName());
        assertEquals("Google", ThemeRegistry.getInstance().getItemAt(1).getName());
    }

    @Test
    public void dataSavingsShowsWhatPagesSavedAndResets() {
        BrowserActivity browser = AppStart.browser().get();
        visit(browser, "http://www.example.org/news/index.html");
        // Loading the page records saved bytes, so the data savings page has figures and reset is
        // enabled.
        assertTrue(AdFilter.getSavedBytes() > 0);

        browser.showPopupMenu();
        idle();
        // The data savings page is opened from the popup menu's compression_layout item, not from
        // settings.
        browser.activeMenu.findViewById(R.id.compression_layout).performClick();
        idle();
        View reset = browser.findViewById(R.id.reset_button);
        assertTrue(reset.isEnabled());
        String bytes = ((TextView) browser.findViewById(R.id.bytes_text)).getText().toString();
        // The byte text includes the saved bytes as ActivityHelper.formatBytes formats them.
        assertTrue(bytes, bytes.contains(ActivityHelper.formatBytes(browser, AdFilter.getSavedBytes())));
        // Today's bar, the last, holds what the page brought.
        java.util.List<DataHistoryBarItem> bars =
                ((com.opera.android.datasavings.DataHistoryView) browser.findViewById(R.id.history_view)).bars;
        assertEquals(AdFilter.getReceivedBytes(), bars.get(bars.size() - 1).startTime);
        // Tapping a menu item clears activeMenu, the menu having closed.
        assertNull(browser.activeMenu);

        // Settings, opened from the menu over it, replace it; back, it shows its figures again.
        browser.showPopupMenu();
        idle();
        browser.activeMenu.findViewById(R.id.settings_item).performClick();
        idle();
        browser.onBackPressed();
        idle();
        View page = browser.findViewById(R.id.settings_content);
        // Back from settings leaves the data savings page in settings_content, showing the byte
        // text read before.
        assertEquals("Data savings", ((TextView) page.findViewById(R.id.toolbar_item_text)).getText().toString());
        assertEquals(bytes, ((TextView) page.findViewById(R.id.bytes_text)).getText().toString());
        reset = page.findViewById(R.id.reset_button);

        // The image setting lives on this page.
        choose(browser, R.id.status_button, ImageLoadSetting.LOW.ordinal());
        // The option is tagged with the enum's ordinal, while the app core is given its value
        // field under "imagequality".
        assertEquals(Integer.valueOf(ImageLoadSetting.LOW.value), ShadowAppCore.setting("imagequality"));

        // No idle follows the click, so the zeroed bytes, the "0 B" text, the disabled button and
        // the toast are expected within the click itself.
        reset.performClick();
        assertEquals(0, AdFilter.getSavedBytes());
        assertTrue(((TextView) browser.findViewById(R.id.bytes_text)).getText().toString().startsWith("0 B"));
        assertFalse(reset.isEnabled());
        assertEquals(ShadowToast.getTextOfLatestToast(),
                browser.getString(LayoutIds.resetDoneToast));
    }

    @Test
    public void theLinksOpenTheirPagesAndSevenTapsShowTheReferrer() {
        BrowserActivity browser = AppStart.browser().get();
        // The referrer extra is URL-escaped; the receiver is called directly with the activity as
        // its context, with no broadcast.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dstore%26utm_campaign%3Dspring");
        new com.opera.android.InstallReferrerReceiver().onReceive(browser, referrer);

        openSettings(browser);
        assertEquals("1.0.0.0", status(browser, R.id.settings_version));
        View installationId = browser.findViewById(R.id.settings_installation_id);
        // Six taps on the installation id leave the referrer rows hidden; the seventh shows source
        // "store" and campaign "spring".
        for (int i = 0; i < 6; i++) {
            installationId.performClick();
        }
        assertEquals(View.GONE, browser.findViewById(R.id.referrer_source).getVisibility());
        installationId.performClick();
        assertEquals("store", status(browser, R.id.referrer_source));
        assertEquals("spring", status(browser, R.id.referrer_campaign));

        browser.findViewById(R.id.settings_report_problem).performClick();
        idle();
        assertNull(browser.findViewById(R.id.settings_content));
        String url = browser.browserFragment.getActiveTab().getUrl();
        assertTrue(url, url.contains("v=1.0&build=0.0"));

        openSettings(browser);
        browser.findViewById(R.id.settings_faq).performClick();
        idle();
        assertTrue(browser.browserFragment.getActiveTab().getUrl().endsWith("/help/android"));

        openSettings(browser);
        // The network test opens the "server:setup" URL in the active tab.
        browser.findViewById(R.id.settings_network_test).performClick();
        idle();
        assertEquals("server:setup", browser.browserFragment.getActiveTab().getUrl());

        // A referrer with a stray escape shows no rows.
        new com.opera.android.InstallReferrerReceiver().onReceive(browser, referrer.putExtra("referrer", "utm_source=50%"));
        openSettings(browser);
        // Seven taps, which showed the rows before, leave them hidden now.
        for (int i = 0; i < 7; i++) {
            browser.findViewById(R.id.settings_installation_id).performClick();
        }
        assertEquals(View.GONE, browser.findViewById(R.id.referrer_source).getVisibility());
    }

    @Test
    public void settingsReadTheirDefaultsAndPostOnlyChanges() {
        AppStart.browser().get();
        SettingsManager settings = AppSettings.getSettings();
        // With nothing stored, getTextSize gives MEDIUM, and obml_text_size is not in the store
        // until something writes it.
        assertEquals(FontSize.MEDIUM, settings.getTextSize());
        assertEquals(CookiePref.ACCEPT, settings.getCookiePolicy());
        assertEquals(ImageLoadSetting.HIGH, settings.getImageMode());
        assertTrue(settings.getBoolean("text_wrap"));
        assertEquals("", settings.getString("discover_selected_country"));
        assertFalse(settings.contains("obml_text_size"));

        final List<String> posted = new ArrayList<>();
        // An anonymous subscriber collects the key of each Event posted on the bus, in order.
        Object listener = new Object() {
            @Subscribe
            public void onEvent(Event event) {
                posted.add(event.key);
            }
        };
        EventBus.register(listener);
        // Each write stores the value already in effect, so none of the three posts an event.
        settings.putInt("obml_text_size", FontSize.MEDIUM.ordinal());
        settings.putString("discover_selected_country", "");
        settings.putBoolean("text_wrap", true);
        assertTrue(posted.isEmpty());
        // Each real change posts one event carrying its key, in write order.
        settings.putInt("obml_text_size", FontSize.SMALL.ordinal());
        settings.putString("discover_selected_country", "de");
        settings.putBoolean("text_wrap", false);
        assertEquals(java.util.Arrays.asList("obml_text_size", "discover_selected_country", "text_wrap"),
                posted);
        // Taken off the bus so the list outlives neither the test nor its listener.
        EventBus.unregister(listener);
    }

    /**
     * Java-serializes the value and encodes it with Base64.DEFAULT, which breaks lines every 76
     * characters; it builds the version-3 stored form of a list.
     */
    private static String serialized(java.io.Serializable value) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.DEFAULT);
    }

    @Test
    @Config(qualifiers = "w180dp-h320dp")
    public void onASmallScreenTextSizeOffersAFourthSizeAndAnUpgradeDropsASmallOne() throws Exception {
        BrowserActivity browser = AppStart.browser().get();
        openSettings(browser);
        choose(browser, R.id.settings_obml_text_size, FontSize.EXTRA_LARGE.ordinal());
        assertEquals("Extra large", status(browser, R.id.settings_obml_text_size));
        assertEquals(FontSize.EXTRA_LARGE.ordinal(), engineSetting("textsize"));

        // Settings of version 3: a small text size and the lists stored serialized.
        SettingsManager settings = AppSettings.getSettings();
        java.util.HashSet<String> allowed = new java.util.HashSet<>(java.util.Collections.singleton("example.com"));
        // edit().apply() writes the raw values, the way version 3 kept them.
        settings.edit().putInt("obml_text_size", FontSize.SMALL.ordinal())
                .putString("geolocation_allow_list", serialized(allowed)).apply();
        // On this small screen the upgrade removes a small text size, so getTextSize falls back to
        // MEDIUM, and the serialized string is read back as the same set.
        settings.upgradeFrom(3);
        assertFalse(settings.contains("obml_text_size"));
        assertEquals(FontSize.MEDIUM, settings.getTextSize());
        assertEquals(allowed, settings.getSet("geolocation_allow_list"));
    }

    @Test
    public void anUpgradeKeepsASmallTextSizeOnOtherScreens() {
        AppStart.browser().get();
        SettingsManager settings = AppSettings.getSettings();
        settings.putInt("obml_text_size", FontSize.SMALL.ordinal());
        // On the default screen the same upgrade keeps SMALL, and with no list stored the
        // geolocation allow list reads empty.
        settings.upgradeFrom(3);
        assertEquals(FontSize.SMALL, settings.getTextSize());
        assertTrue(settings.getSet("geolocation_allow_list").isEmpty());
    }

    /** A record of the legacy settings store: the value, then the key and the key's length. */
    private static byte[] legacyRecord(String key, byte... value) {
        // The key is stored with a "1" before it; e.g. "cookies" with one value byte gives
        // "1cookies", 8 bytes, and a record of 1 + 8 + 2 = 11 bytes ending in 0 and 8.
        byte[] name = ("1" + key).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] record = new byte[value.length + name.length + 2];
        System.arraycopy(value, 0, record, 0, value.length);
        System.arraycopy(name, 0, record, value.length, name.length);
        // The name's length goes in two big-endian bytes; a length over 65535 would keep only its
        // low 16 bits.
        record[record.length - 2] = (byte) (name.length >> 8);
        record[record.length - 1] = (byte) name.length;
        return record;
    }

    @Test
    public void theOlderAppsSettingsAreTakenOverWithoutOverwritingNewerOnes() {
        AppStart.browser().get();
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("operamini.db"), null);
        // The legacy store is an rms table of records grouped by store name; it is built before
        // migrate runs.
        db.execSQL("CREATE TABLE rms (record_id INTEGER PRIMARY KEY, store TEXT, record BLOB)");
        byte[][] records = {
            legacyRecord("textwrap", (byte) 0),
            legacyRecord("cookies", (byte) 0),
            legacyRecord("imagequality", (byte) 0, (byte) 0, (byte) 0, (byte) ImageLoadSetting.LOW.value),
            legacyRecord("protocol", (byte) 0, (byte) 0, (byte) 0, (byte) 0),
            legacyRecord("statusbar", (byte) 1),
            legacyRecord("fullscreen", (byte) 0),
        };
        for (byte[] record : records) {
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("store", "store1");
            row.put("record", record);
            db.insert("rms", null, row);
        }
        db.close();
        SettingsManager settings = AppSettings.getSettings();
        // A newer value written before the takeover, which the legacy protocol of 0 must not
        // overwrite.
        settings.putInt("obml_protocol", 1);

        // The settings handler reads the legacy rms records; text wrap 0 becomes false, cookies 0
        // becomes BLOCK, image quality becomes LOW, obml_protocol stays 1, and the statusbar and
        // fullscreen records yield FullscreenPref.ON.
        assertEquals(ActionResult.SUCCESS, ServiceLocator.getRequestHandler(StoreType.SETTINGS).migrate(context, null));
        assertFalse(settings.getBoolean("text_wrap"));
        assertEquals(CookiePref.BLOCK, settings.getCookiePolicy());
        assertEquals(ImageLoadSetting.LOW, settings.getImageMode());
        assertEquals(1, settings.getInt("obml_protocol"));
        assertEquals(FullscreenPref.ON, settings.getFullscreen());
    }
}
