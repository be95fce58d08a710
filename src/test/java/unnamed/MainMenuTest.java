/*
 * Starts the full app under Robolectric to test the browser's main menu and its items, the action
 * and bottom bars, the fullscreen and night-mode settings, find in page, the long-press popup on
 * the page, external links, and restoring tabs after exit. Static helpers open the menu, replay
 * key presses and finger touches through the root view, and idle the looper so animations and page
 * loads finish. The tests then assert on the activity's fields (popupMenuWindow, currentOverlay,
 * actionBar), on views found by id, and on the intents, dialogs and clipboard that the shadows
 * record. Most steps idle for a fixed time after each action, so the order and length of those
 * waits are part of each test.
 */
package unnamed;

import static driver.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.bar.ActionBar;
import com.opera.android.mini.R;

import driver.AppStart;
import driver.AppTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The main menu, the action bar and the bottom bar, and fullscreen, from the app's start. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
    /** Starts the app, passes the intro and gives the browser's main screen. */
    static BrowserActivity startBrowser() {
        // Every test except the exit tests begins here, so each one gets a fresh activity.
        return AppStart.browser().get();
    }

    /** Opens the URL in the active tab as the omnibar does, and lets it load. */
    static void load(BrowserActivity browser, String url) {
        // Goes through openUrl with TYPED, the same path as text typed in the omnibar.
        browser.openUrl(url, AdEventType.TYPED);
        idle(1000);
    }

    private static View menuView(BrowserActivity browser, int id) {
        // Valid only while the main menu is open, because activeMenu is the view of the open
        // popup.
        return browser.activeMenu.findViewById(id);
    }

    private static void tap(View view) {
        press(view, 0);
    }

    /** A finger on the middle of the view, lifted after ms. */
    private static void press(View view, long ms) {
        // Coordinates are relative to the window and are dispatched from the root view, so
        // overlays on top of the view receive the touch first.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ms);
        // The up shares the down time and takes its own time after the hold. The last idle lets
        // whatever the touch started finish.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static int[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer division. A view that is 101 px wide gives a middle 50 px from its left.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** A long press on the page: the items of the popup that it shows, by their text. */
    private static Map<String, View> holdPage(BrowserActivity browser) {
        // Held 100 ms past the long-press timeout, so the page sees a long press and not a tap.
        press(browser.findViewById(R.id.browser_container), ViewConfiguration.getLongPressTimeout() + 100);
        assertNotNull(browser.currentOverlay);
        int[] finger = middle(browser.findViewById(R.id.browser_container));
        View menu = ((View) browser.currentOverlay).findViewById(R.id.container);
        int[] at = middle(menu);
        // Passes when the finger lies within the menu's box grown by 20 px on each side, measured
        // as the distance from the menu's centre.
        assertTrue("the menu opens at the finger", Math.abs(at[0] - finger[0]) <= menu.getWidth() / 2 + 20
                && Math.abs(at[1] - finger[1]) <= menu.getHeight() / 2 + 20);
        // LinkedHashMap keeps the touchables' order, so the key list shows the items as laid out.
        // If two items share a text, the later view replaces the earlier one but keeps the earlier
        // one's position.
        Map<String, View> items = new LinkedHashMap<>();
        for (View item : ((View) browser.currentOverlay).getTouchables()) {
            if (item instanceof TextView) {
                items.put(((TextView) item).getText().toString(), item);
            }
        }
        return items;
    }

    private static void key(Activity activity, int code) {
        // A down/up pair makes one key press. The idle lets the menu animate or the screen react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(500);
    }

    @Test
    public void theMenuOpensFromItsButtonAndTheMenuKeyAndClosesOnBackOrATapBesideIt() {
        BrowserActivity browser = startBrowser();
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        assertTrue(browser.popupMenuWindow.isShowing());
        List<String> rows = new ArrayList<>();
        android.view.ViewGroup rowGroup = (android.view.ViewGroup) menuView(browser, R.id.menu_rows);
        // Only every second child is read. Each child read holds its label as its own second
        // child.
        for (int i = 0; i < rowGroup.getChildCount(); i += 2) {
            rows.add(((TextView) ((android.view.ViewGroup) rowGroup.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals("[Settings, History, Save page, Add bookmark, Exit, Find in page, Reset page]", rows.toString());
        // getGlobalVisibleRect is true only when part of the indicator is visible on screen.
        assertTrue("the savings circle shows",
                menuView(browser, R.id.data_progress_indicator).getGlobalVisibleRect(new android.graphics.Rect()));

        // A tap on the dimmer beside the menu closes it and clears popupMenuWindow.
        tap(browser.menuDimmer);
        assertNull(browser.popupMenuWindow);

        key(browser, KeyEvent.KEYCODE_MENU);
        assertTrue(browser.popupMenuWindow.isShowing());
        key(browser, KeyEvent.KEYCODE_BACK);
        assertNull(browser.popupMenuWindow);
        // Back closes the menu and does not finish the activity.
        assertFalse(browser.isFinishing());

        // The menu key toggles: the second press closes the menu that the first opened.
        key(browser, KeyEvent.KEYCODE_MENU);
        key(browser, KeyEvent.KEYCODE_MENU);
        assertNull(browser.popupMenuWindow);
    }

    private static void clickInMenu(BrowserActivity browser, int id) {
        // Opens the menu each time, because a click in it closes it.
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        View item = menuView(browser, id);
        // Asserting enabled first stops a disabled item's click from passing silently.
        assertTrue(item.isEnabled());
        item.performClick();
        // The menu scales out in 300 ms, and a page loads in 500.
        idle(350);
        assertNull("the menu closes", browser.popupMenuWindow);
    }

    @Test
    public void eachItemDoesItsJob() {
        BrowserActivity browser = startBrowser();
        // The same Tab object is followed through every step after this.
        Tab tab = browser.browserFragment.getActiveTab();
        load(browser, "http://example.com/");
        load(browser, "http://test.org/a");
        // Going back leaves a forward entry, which the forward item then uses.
        tab.goBack();
        idle(1000);

        clickInMenu(browser, R.id.forward_button);
        idle(1000);
        assertEquals("http://test.org/a", tab.getUrl());

        // Taken after the forward step, so the list should hold only the reload's URL.
        List<String> loaded = AppStart.loadedUrls();
        clickInMenu(browser, R.id.reload_button);
        idle(1000);
        assertEquals("[http://test.org/a]", loaded.toString());
        clickInMenu(browser, R.id.reset_item);

        List<Object> posted = new ArrayList<>();
        // Registered only around the favourite click, so only that click's events are collected.
        Object listener = new Object() {
            @Subscribe
            public void onMenuEvent(MenuEvents event) {
                posted.add(event);
            }
        };
        EventBus.register(listener);
        clickInMenu(browser, R.id.favorite_button);
        EventBus.unregister(listener);
        // The string is the toString of the single event posted.
        assertEquals("[ADD_FAVORITE]", posted.toString());

        clickInMenu(browser, R.id.settings_item);
        boolean settingsShown = false;
        for (Object fragment : browser.getSupportFragmentManager().getFragments()) {
            // Turns true if any attached fragment is the settings fragment.
            settingsShown |= fragment instanceof NetworkSettingsFragment;
        }
        assertTrue(settingsShown);
        // Back leaves settings before the next item is clicked.
        key(browser, KeyEvent.KEYCODE_BACK);

        // This item opens find in page, which the next assertions check through the bar's mode.
        clickInMenu(browser, R.id.dismiss_item);
        assertEquals(ActionBarMode.FIND_IN_PAGE, browser.actionBar.currentMode);
        assertTrue(browser.findViewById(R.id.find_in_page).isShown());
        key(browser, KeyEvent.KEYCODE_BACK);
        assertEquals(ActionBarMode.NORMAL, browser.actionBar.currentMode);

        clickInMenu(browser, R.id.close_item);
        // The close item finishes the activity, so it must come last in this test.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void findInPageCountsTheMatchesAndStepsRoundThem() {
        BrowserActivity browser = startBrowser();
        load(browser, "http://test.org/test");
        clickInMenu(browser, R.id.dismiss_item);
        TextView input = (TextView) browser.findViewById(R.id.find_in_page_text);
        TextView counter = (TextView) browser.findViewById(R.id.find_in_page_match_count);
        View next = browser.findViewById(R.id.find_in_page_next_button);
        View previous = browser.findViewById(R.id.find_in_page_previous_button);
        // The field must have some width, and the match counter must end at or before the previous
        // button's left edge.
        assertTrue("the field has room", input.getWidth() > 0 && counter.getRight() <= previous.getLeft());

        input.getEditableText().append("TEST");
        idle(100);
        // The counter reads current/total; the first match is selected at once.
        assertEquals("the title and the URL hold it three times", "1/3", counter.getText().toString());
        assertTrue(next.isEnabled());
        next.performClick();
        // Two steps go from 1/3 to 3/3.
        next.performClick();
        idle(100);
        assertEquals("3/3", counter.getText().toString());
        next.performClick();
        idle(100);
        assertEquals("after the last comes the first", "1/3", counter.getText().toString());
        previous.performClick();
        idle(100);
        assertEquals("before the first comes the last", "3/3", counter.getText().toString());

        // The query becomes TESTx, which has no match, so both step buttons turn off.
        input.getEditableText().append("x");
        idle(100);
        assertEquals("0/0", counter.getText().toString());
        assertFalse(next.isEnabled());
        assertFalse(previous.isEnabled());

        browser.findViewById(R.id.find_in_page_close_button).performClick();
        idle(100);
        assertEquals(ActionBarMode.NORMAL, browser.actionBar.currentMode);
        // Closing the bar returns it to NORMAL and hides the field.
        assertFalse(input.isShown());
    }

    @Test
    public void aLongPressOnThePageSelectsTextThatCopyPutsOnTheClipboard() {
        BrowserActivity browser = startBrowser();
        load(browser, "http://test.org/test");
        Map<String, View> items = holdPage(browser);
        // A long press on plain text offers only these two items, in this order.
        assertEquals("[Copy, Select all]", items.keySet().toString());
        // The handles show at the word under the finger, one each side of it, under its line.
        int[] finger = middle(browser.findViewById(R.id.browser_container));
        int[] start = middle(browser.findViewById(R.id.start_handle));
        int[] end = middle(browser.findViewById(R.id.end_handle));
        // The finger lies between the two handles across, and the handles share one height that is
        // within 50 px of the finger.
        assertTrue(start[0] < finger[0] && finger[0] < end[0]);
        assertTrue(Math.abs(start[1] - finger[1]) < 50 && end[1] == start[1]);
        // The handles and the menu's frame show on the page, each in a colour of its own.
        View window = browser.getWindow().getDecorView();
        // Draws the decor view into a bitmap so its colours can be compared pixel by pixel.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        // 100 px below the finger is taken as a sample of the page's own colour.
        int page = shot.getPixel(finger[0], finger[1] + 100);
        View menu = (View) items.get("Copy").getParent();
        int[] frame = new int[2];
        menu.getLocationInWindow(frame);
        assertTrue(page != shot.getPixel(start[0], start[1]));
        // One pixel above the menu's content, inside its top padding, is where the frame is drawn.
        assertTrue(page != shot.getPixel(frame[0] + menu.getWidth() / 2, frame[1] + menu.getPaddingTop() - 1));
        assertTrue("each row can be tapped", items.get("Select all").getWidth() > 0);
        // A finger drags the start handle left: the start moves and the end stays.
        View startHandle = browser.findViewById(R.id.start_handle);
        long now = SystemClock.uptimeMillis();
        // One gesture: down on the start handle, a move 40 px left after 50 ms, and the up there
        // after 100 ms.
        startHandle.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        startHandle.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, start[0] - 40, start[1], 0));
        startHandle.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, start[0] - 40, start[1], 0));
        idle(500);
        assertTrue(middle(startHandle)[0] < start[0]);
        // Only the start handle moved; the end handle kept its position across.
        assertEquals(end[0], middle(browser.findViewById(R.id.end_handle))[0]);
        items.get("Select all").performClick();
        idle(500);
        items.get("Copy").performClick();
        idle(500);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // Select all takes the page's whole text, so the clip holds the title and then the URL.
        assertEquals("test.org http://test.org/test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also closes the popup.
        assertNull(browser.currentOverlay);
    }

    @Test
    public void theBarsButtonsAndTheFullscreenSetting() {
        BrowserActivity browser = startBrowser();
        Tab tab = browser.browserFragment.getActiveTab();
        load(browser, "http://example.com/");
        load(browser, "http://test.org/a");
        List<String> loaded = AppStart.loadedUrls();
        // The loaded list was taken just before, so it records only what this click loaded.
        browser.findViewById(R.id.action_button).performClick();
        idle(1000);
        assertEquals("the action button reloads", "[http://test.org/a]", loaded.toString());
        browser.findViewById(R.id.home_button).performClick();
        idle(1000);
        assertEquals(UrlUtils.START_PAGE_URL, tab.getUrl());

        // Phones start fullscreen, without the bottom bar; the setting brings both back.
        View bottomBar = browser.findViewById(R.id.bottom_navigation_bar);
        // The test reads this flag on the window's attributes to tell whether fullscreen is on.
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertTrue((browser.getWindow().getAttributes().flags & fullscreen) != 0);
        assertFalse(bottomBar.isShown());
        // Written straight into the settings. The idle lets the activity react without a restart.
        AppSettings.getSettings().putInt("fullscreen", FullscreenPref.OFF - 1);
        idle(500);
        assertEquals(0, browser.getWindow().getAttributes().flags & fullscreen);
        assertTrue(bottomBar.isShown());

        // From the start page, back returns to test.org/a.
        browser.findViewById(R.id.bottom_back_button).performClick();
        idle(1000);
        assertEquals("http://test.org/a", tab.getUrl());
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        assertTrue(browser.popupMenuWindow.isShowing());
        // This tap both closes the open menu and goes forward again, to the start page.
        browser.findViewById(R.id.bottom_forward_button).performClick();
        idle(1000);
        assertNull("a tap on the bottom bar closes the menu", browser.popupMenuWindow);
        assertEquals(UrlUtils.START_PAGE_URL, tab.getUrl());
        browser.findViewById(R.id.bottom_back_button).performClick();
        idle(1000);
        // Back then home: home reaches the start page from a loaded page as well, not only from
        // history.
        browser.findViewById(R.id.bottom_home_button).performClick();
        idle(1000);
        assertEquals("home, from http://test.org/a", UrlUtils.START_PAGE_URL, tab.getUrl());

        // Restoring the setting brings back the flag and hides the bottom bar again.
        AppSettings.getSettings().putInt("fullscreen", FullscreenPref.ON - 1);
        idle(500);
        assertTrue((browser.getWindow().getAttributes().flags & fullscreen) != 0);
        assertFalse(bottomBar.isShown());
    }

    @Test
    public void nightModeDimsTheScreenAndSunsetModeEndsAfterTheScreenStaysOff() {
        BrowserActivity browser = startBrowser();
        // This field holds the controller that owns the dimmer checked below.
        NightModeController nightMode = browser.browserReceiverHolder;
        assertFalse(nightMode.dimmer.isShowing());
        clickInMenu(browser, R.id.settings_item);
        browser.findViewById(R.id.settings_night_mode).performClick();
        idle(500);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 0 is the start (left) compound drawable, the box drawn beside the sunset label.
        assertNotNull("the box shows", ((TextView) dialog.findViewById(R.id.sunset_check_box)).getCompoundDrawables()[0]);
        dialog.findViewById(R.id.night_mode_check_box).performClick();
        idle(100);
        assertTrue(nightMode.dimmer.isShowing());
        assertTrue(nightMode.dimmer.overlay.isAttachedToWindow());
        assertTrue(ActionBar.isNightMode(browser.actionBar));
        android.widget.SeekBar brightness = (android.widget.SeekBar) dialog.findViewById(R.id.brightness_seek_bar);
        brightness.setProgress(brightness.getMax());
        idle(100);
        // The slider at its maximum gives a brightness of 0.5.
        assertEquals(0.5f, nightMode.dimmer.brightness, 0.001f);

        dialog.findViewById(R.id.sunset_check_box).performClick();
        idle(100);
        assertTrue(nightMode.dimmer.sunset);
        // Screen off for 20 s, then on for 20 s: night mode stays on.
        browser.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(20000);
        browser.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(20000);
        assertTrue("20 s off is not long enough", AppSettings.getSettings().getBoolean("night_mode"));
        // A second off period of 31 s, longer than 30 s, turns the setting off, hides the dimmer
        // and resets the bar.
        browser.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(31000);
        assertFalse("more than 30 s off ends it", AppSettings.getSettings().getBoolean("night_mode"));
        assertFalse(nightMode.dimmer.isShowing());
        assertFalse(ActionBar.isNightMode(browser.actionBar));
        assertNull("the bar is light again", browser.actionBar.getBackground());
    }

    @Test
    public void anExternalLinkGoesToTheAppThatTakesItOrShowsTheCodesDialog() {
        BrowserActivity browser = startBrowser();
        // The app is registered before the load, so the link can resolve to it when tapped.
        installAppFor(browser, "mailto:someone@example.com");
        View page = browser.findViewById(R.id.browser_container);

        // A tap on a page follows its link.
        load(browser, "http://test.org/p?link=mailto:someone@example.com");
        // A tap in the middle of the page follows the link that the test page's query asks for.
        tap(page);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals("mailto:someone@example.com", started.getDataString());
        assertTrue("an untrusted link goes only to a browsable app",
                started.hasCategory(Intent.CATEGORY_BROWSABLE));

        load(browser, "http://test.org/p?link=vnd.youtube:abc");
        tap(page);
        // Nothing takes vnd.youtube, so no activity starts and the dialog shows instead.
        assertNull(shadowOf(browser).getNextStartedActivity());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), "No installed app can play this video."));
        assertFalse("only the buttons set show", dialog.findViewById(R.id.negative_button).isShown());
        // OK must close the dialog.
        AppStart.findText(dialog.getWindow().getDecorView(), "OK").performClick();
        idle(500);
        assertFalse(dialog.isShowing());
    }

    /** Another app on the device takes the URL. */
    private static void installAppFor(BrowserActivity browser, String url) {
        // A ResolveInfo with only a package and class name is enough for the shadowed package
        // manager to list the app.
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "org.example.app";
        app.activityInfo.name = "org.example.app.Main";
        // Matches only a VIEW intent for this exact URI.
        shadowOf(browser.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), app);
    }

    @Test
    public void shareLinkSharesTheLinkOfAnImageAsText() {
        BrowserActivity browser = startBrowser();
        load(browser, "http://test.org/p?link=http://example.com/x&image=http://test.org/i.png");
        // A page with a link and an image offers a Share link item on long press.
        View share = holdPage(browser).get("Share link");
        assertTrue("each row can be tapped", share.getWidth() > 0);
        share.performClick();
        idle(100);
        // The chooser is read from the application's shadow, not the activity's.
        Intent chooser = shadowOf(browser.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, whose text is the link and not the image.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://example.com/x", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theAppStartsAgainAfterExitWhileAPageLoads() {
        ActivityController<MiniActivity> first = AppStart.browser();
        BrowserActivity browser = first.get();
        load(browser, "http://example.com/");
        Tab active = browser.browserFragment.getActiveTab();
        // Opens a second tab on b, loads it, then switches back to the first tab.
        browser.browserFragment.openTab(ViewModeConstants.MODE_FULL, "http://test.org/b", AdEventType.INTERNAL);
        idle(1000);
        browser.browserFragment.showTab(active);
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        // Starts loading a in the active tab right before exit, so the close happens mid-load.
        browser.openUrl("http://test.org/a", AdEventType.TYPED);
        menuView(browser, R.id.close_item).performClick();
        assertTrue(browser.isFinishing());
        // As Android ends a finished activity; the page's load then ends.
        first.pause().stop().destroy();
        idle(1000);

        // The launcher's next started intent is followed to the new browser activity, as a fresh
        // start would do.
        BrowserActivity again = AppStart.follow(
                shadowOf(AppStart.launcher().get()).getNextStartedActivity(), MiniActivity.class).get();
        // A working menu shows the new activity is fully usable.
        key(again, KeyEvent.KEYCODE_MENU);
        assertTrue(again.popupMenuWindow.isShowing());
        List<String> urls = new ArrayList<>();
        for (Object tab : again.browserFragment.getTabs()) {
            urls.add(((Tab) tab).getUrl());
        }
        // Tabs come back in their order, and the active tab holds the URL that was loading at
        // exit.
        assertEquals("[http://test.org/a, http://test.org/b]", urls.toString());
        assertEquals("http://test.org/a", again.browserFragment.getActiveTab().getUrl());
        // Each tab came back with its history.
        again.browserFragment.getActiveTab().goBack();
        idle(1000);
        assertEquals("http://example.com/", again.browserFragment.getActiveTab().getUrl());
    }

    @Test
    public void aStartPageComesBackActiveAfterExitAndTheOtherTabsCardItsPicture() {
        ActivityController<MiniActivity> first = AppStart.browser();
        BrowserActivity browser = first.get();
        load(browser, "http://example.com/");
        final Tab page = browser.browserFragment.getActiveTab();
        // The switcher takes the tab's picture and keeps it in its file a while later.
        browser.showTabMenu();
        idle(1000);
        browser.dismissTabMenu();
        idle(11000);
        // The picture's file is named from the tab's resolved URL.
        final java.io.File picture = browser.getFileStreamPath("tabbitmap_" + browser.browserFragment.resolveUrl(page.getUrl()));
        // Waits until the file holds more than 4 bytes, that is, until something beyond a bare
        // header has been written.
        AppStart.waitFor(() -> picture.length() > 4);
        // The new tab is a start page and becomes the active tab before exit.
        browser.findViewById(R.id.add_tab_button).performClick();
        idle(1000);

        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        menuView(browser, R.id.close_item).performClick();
        first.pause().stop().destroy();
        idle(1000);
        BrowserActivity again = AppStart.follow(
                shadowOf(AppStart.launcher().get()).getNextStartedActivity(), MiniActivity.class).get();
        Tab active = again.browserFragment.getActiveTab();
        assertEquals(UrlUtils.START_PAGE_URL, active.getUrl());
        assertTrue(active.getPage().getView().isShown());
        // Index 0 is the first tab, the example.com page opened before the start page.
        Tab other = (Tab) again.browserFragment.getTabs().get(0);
        assertEquals("http://example.com/", other.getUrl());
        // After the restart, the switcher's cache already holds the first tab's picture.
        assertNotNull(again.ensureTabMenu().tabContainer.bitmapCache.lookup(other));
    }

    private static boolean showsText(View view, String text) {
        // A matching TextView returns its own isShown. If that is false, the caller's loop goes on
        // to later siblings, so the result is true only when some matching view is shown.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theButtonsFollowThePage() {
        BrowserActivity browser = startBrowser();
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        // On a fresh start page there is no forward history, and stop is off.
        assertFalse(menuView(browser, R.id.forward_button).isEnabled());
        assertFalse(menuView(browser, R.id.stop_button).isEnabled());
        // The forward button's art while it is disabled, for comparison later.
        android.graphics.Bitmap greyed = shown(menuView(browser, R.id.forward_button));
        browser.dismissPopupMenu();
        idle(500);

        load(browser, "http://example.com/");
        load(browser, "http://test.org/a");
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        assertFalse(menuView(browser, R.id.forward_button).isEnabled());
        // After the two loads, stop and reload are on, and forward is still off.
        assertTrue(menuView(browser, R.id.stop_button).isEnabled());
        assertTrue(menuView(browser, R.id.reload_button).isEnabled());
        browser.dismissPopupMenu();
        idle(500);

        browser.browserFragment.getActiveTab().goBack();
        idle(1000);
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        // Going back makes forward available.
        assertTrue(menuView(browser, R.id.forward_button).isEnabled());
        // A disabled button is greyed, and buttons that do different things show different art.
        assertFalse(greyed.sameAs(shown(menuView(browser, R.id.forward_button))));
        // The navigate button and the forward button must show different art.
        assertFalse(shown(browser.findViewById(R.id.navigate_button)).sameAs(shown(menuView(browser, R.id.forward_button))));
    }

    /** The art that the image button shows in its state. */
    private static android.graphics.Bitmap shown(View button) {
        // getCurrent picks the drawable for the view's current state, such as enabled or disabled.
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) button).getDrawable().getCurrent()).getBitmap();
    }
}
