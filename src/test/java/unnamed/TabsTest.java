/*
 * Drives the whole browser activity, started through AppStart, through the tab jobs a user does:
 * typing URLs, back and forward, reload and stop, adding, switching, closing and reopening tabs,
 * private tabs, the tab switcher and the page's long-press menu. Each test acts on real views (the
 * omnibar field, strip tab views, action bar buttons, popup menus and dialogs), then lets the
 * app's clock run with idle or frames. It asserts on the active Tab, the tab count and the views'
 * state. Page loads come from ShadowBrowserViewController and take LOAD_MS, so any step that
 * starts a load waits LOAD_MS + 100 before asserting, and a step that must catch a load midway
 * waits less.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.opera.android.TabBar;
import com.opera.android.TabContainer;
import com.opera.android.TabMenu;
import com.opera.android.custom_views.ProgressBar;
import com.opera.android.mini.R;

import driver.AppStart;
import driver.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativecore.ShadowBrowserViewController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/** Tabs and pages, from the app's start: open a URL, back, forward, reload, stop and the tab jobs. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
    /**
     * The activity built for the current test; every helper reads views and the active tab through
     * it.
     */
    private BrowserActivity browser;
    /**
     * The tab strip view, used with TabBar's static helpers to find tab views and read the strip's
     * mode.
     */
    private TabBar tabBar;

    /**
     * Lets the app's clock and queued work run for ms, through AppStart.
     */
    private static void idle(long ms) {
        AppStart.idle(ms);
    }

    /**
     * Runs before each test, so every test gets a fresh activity from AppStart and a fresh tab
     * strip lookup.
     */
    @Before
    public void start() {
        // The closed-tabs store is the process's: each test starts without one.
        ClosedTabsStore.instance = null;
        // The store is reset before the activity starts, so nothing the new activity does at
        // startup can meet a store left over from an earlier test.
        browser = AppStart.browser().get();
        tabBar = (TabBar) browser.findViewById(R.id.tab_bar);
    }

    /** Types the text in the omnibar and presses Enter; the page loads. */
    private void enter(String text) {
        TextView field = browser.omniBar.getUrlField();
        // Focus comes before the text and keys so the field takes the Enter as a submit.
        field.requestFocus();
        field.setText(text);
        // Enter is sent as a down then up pair, as a hardware key would send it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waiting past LOAD_MS lets the load finish before the caller asserts on URL or title.
        idle(ShadowBrowserViewController.LOAD_MS + 100);
    }

    private Tab active() {
        return browser.browserFragment.getActiveTab();
    }

    private void click(int id) {
        browser.findViewById(id).performClick();
        idle(ShadowBrowserViewController.LOAD_MS + 100);
    }

    private String stripTitle(Tab tab) {
        // Reads the title the strip shows for the tab, not the tab's own title, so a test can
        // check that both agree.
        return ((TextView) TabBar.getContainer(tabBar).findTabView(tab).findViewById(R.id.tab_title)).getText().toString();
    }

    private int shownCount() {
        // Reads the private count field of the action bar's tab count button by reflection. The
        // private-tab test expects 2 here while the strip holds one tab, so this counts tabs
        // across both modes.
        return (Integer) ReflectionHelpers.getField(browser.actionBar.findViewById(R.id.tab_count_button), "count");
    }

    /**
     * Copies the tab's history entries in order, oldest first; index 0 is the start page for a tab
     * opened at startup.
     */
    private static List<String> urls(Tab tab) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < tab.getEntries().getCount(); i++) {
            urls.add(tab.getEntries().getItem(i).getUrl());
        }
        return urls;
    }

    /** Long-presses the tab strip's add button and picks the menu item. */
    private void addButtonMenu(int itemId) {
        browser.findViewById(R.id.add_tab_button).performLongClick();
        // The long press is expected to have just shown a PopupMenu; the latest one is taken as
        // that menu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the item found by id instead of tapping a row.
        // With id 0, as in the closed-tabs test, the item with id 0 is passed.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle(ShadowBrowserViewController.LOAD_MS + 100);
    }

    @Test
    public void aTypedUrlLoadsInTheCurrentTabAndShowsInTheOmnibarAndTheStrip() {
        Tab tab = active();
        // A tab opened at startup begins on the start page.
        assertEquals(UrlUtils.START_PAGE_URL, tab.getUrl());

        enter("example.com");
        assertSame(tab, active());
        assertEquals("http://example.com", tab.getUrl());
        assertEquals("example.com", tab.getTitle());
        assertTrue(browser.omniBar.getUrlField().getText().toString().contains("example.com"));
        assertEquals("example.com", stripTitle(tab));
        // Loading replaces the page in the same tab; no tab is added.
        assertEquals(1, browser.browserFragment.getTabCount());
    }

    @Test
    public void backAndForwardMoveThroughTheTabsPagesAndAreEnabledOnlyWhereTheyCanGo() {
        // History after two loads is start page, a.com, b.com, so back is enabled and forward is
        // not.
        enter("a.com");
        enter("b.com");
        View back = browser.findViewById(R.id.back_button);
        View forward = browser.findViewById(R.id.forward_button);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        click(R.id.back_button);
        assertEquals("http://a.com", active().getUrl());
        assertTrue(forward.isEnabled());

        click(R.id.forward_button);
        assertEquals("http://b.com", active().getUrl());
        assertFalse(forward.isEnabled());

        // A long press lists the pages behind; picking one goes there.
        back.performLongClick();
        idle(500);
        List<View> rows = new ArrayList<>();
        // rows is an ArrayList, so the cast through the raw List type only satisfies
        // findViewsWithText's parameter type.
        browser.findViewById(R.id.overlay_container).findViewsWithText((ArrayList<View>) (List) rows, "Start page",
                View.FIND_VIEWS_WITH_TEXT);
        // From b.com, the pages behind are a.com and the start page; exactly one row reads "Start
        // page".
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        idle(ShadowBrowserViewController.LOAD_MS + 100);
        assertEquals(UrlUtils.START_PAGE_URL, active().getUrl());
        // The start page is entry 0, so nothing is left behind it.
        assertFalse(back.isEnabled());
    }

    @Test
    public void aLoadDropsTheEntriesAheadOfTheCurrentOne() {
        enter("a.com");
        enter("b.com");
        // Goes back through the Tab itself, not the button; history is start page, a.com, b.com
        // with a.com current.
        active().goBack();
        idle(ShadowBrowserViewController.LOAD_MS + 100);
        enter("c.com");
        // Loading c.com from a.com drops b.com: entries become start page, a.com, c.com, and
        // subList(1, 3) takes the last two.
        assertEquals(Arrays.asList("http://a.com", "http://c.com"), urls(active()).subList(1, 3));
        assertEquals(3, urls(active()).size());
        assertFalse(active().canGoForward());
        assertTrue(active().canGoBack());
    }

    @Test
    public void reloadLoadsThePageAgainAndStopEndsTheLoad() {
        // The list is read again after later steps, so it grows as pages finish loading.
        List<String> loaded = AppStart.loadedUrls();
        enter("a.com");
        click(R.id.action_button);
        // The action button reloads after a finished load, so a.com is loaded twice.
        assertEquals(Arrays.asList("http://a.com", "http://a.com"), loaded);
        assertEquals("http://a.com", active().getUrl());

        TextView field = browser.omniBar.getUrlField();
        field.setText("b.com");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // idle(0) runs only the queued work, so the b.com load has started but not finished.
        idle(0);
        assertTrue(active().isForeground());
        ProgressBar bar = (ProgressBar) browser.findViewById(R.id.page_progress_bar);
        assertTrue(bar.isShowing());
        // 0.1 is the progress expected while that load is still running.
        assertEquals("the engine's progress shows", 0.1f, bar.progress, 0.001f);
        active().stopLoading();
        assertFalse(active().isForeground());
        idle(ShadowBrowserViewController.LOAD_MS + 500);
        // Waiting past LOAD_MS shows b.com was never recorded as loaded: the count stays at
        // a.com's two loads.
        assertEquals("a stopped load never ends", 2, loaded.size());
        assertFalse(bar.isShowing());
    }

    @Test
    public void theAddButtonOpensANewTabOnTheStartPageAndTheStripSwitchesTabs() {
        enter("example.com");
        Tab first = active();
        click(R.id.add_tab_button);
        Tab second = active();
        assertNotSame(first, second);
        assertEquals(2, browser.browserFragment.getTabCount());
        // The count button agrees with the fragment's count of 2.
        assertEquals(2, shownCount());
        assertEquals(UrlUtils.START_PAGE_URL, second.getUrl());

        // A tap on the strip's tab view switches tabs; idle(1000) gives the switch time to settle.
        TabBar.getContainer(tabBar).findTabView(first).performClick();
        idle(1000);
        assertSame(first, active());
        assertSame(first, TabBar.getActiveTab(tabBar));
        assertTrue(browser.omniBar.getUrlField().getText().toString().contains("example.com"));
    }

    @Test
    public void privateTabsAreTintedAndKeptApartFromNormalOnes() {
        Tab normal = active();
        addButtonMenu(R.id.new_private_tab_item);
        Tab priv = active();
        // The tab from the add-button menu's private item has MODE_COMPACT.
        assertEquals(ViewModeConstants.MODE_COMPACT, priv.getMode());
        TextView title = (TextView) TabBar.getContainer(tabBar).findTabView(priv).findViewById(R.id.tab_title);
        // A luminance under 0.5 means the title's text colour is dark.
        assertTrue("the title is readable on the strip", android.graphics.Color.luminance(title.getCurrentTextColor()) < 0.5f);
        assertTrue(TabBar.isBarPrivate(tabBar));
        assertTrue(browser.actionBar.extraStateEnabled);
        // The strip shows only the private tab, while the count button, below, counts both tabs.
        assertEquals(1, TabBar.getCurrentTabs(tabBar).size());
        assertEquals(2, shownCount());

        // The switch-mode button returns to the normal tab and clears the private tint state.
        click(R.id.switch_mode_button);
        assertSame(normal, active());
        assertFalse(TabBar.isBarPrivate(tabBar));
        assertFalse(browser.actionBar.extraStateEnabled);

        // Closing the last private tab leaves the normal ones.
        browser.browserFragment.removeTab(priv);
        idle(1000);
        assertEquals(1, browser.browserFragment.getTabCount());
        assertSame(normal, active());
    }

    /** Opens a tab on the URL, as a link opened in a new tab does. */
    private Tab open(int mode, String url) {
        // Opens the tab as a link would, with AdEventType.LINK, and waits past LOAD_MS so the page
        // has loaded.
        Tab tab = browser.browserFragment.openTab(mode, url, AdEventType.LINK);
        idle(ShadowBrowserViewController.LOAD_MS + 100);
        return tab;
    }

    @Test
    public void closingTheSelectedTabSelectsItsLeftNeighbourAndTheLastTabMakesWayForANewOne() {
        enter("a.com");
        Tab a = active();
        Tab b = open(ViewModeConstants.MODE_FULL, "http://b.com");
        Tab c = open(ViewModeConstants.MODE_FULL, "http://c.com");
        // A tab opened this way becomes the active one, so c is selected.
        assertSame(c, active());

        TabBar.getContainer(tabBar).findTabView(c).findViewById(R.id.tab_close_button).performClick();
        idle(1000);
        // Closing c, the rightmost, selects b, its left neighbour.
        assertSame(b, active());
        assertEquals(2, shownCount());

        TabBar.getContainer(tabBar).findTabView(b).findViewById(R.id.tab_close_button).performClick();
        idle(1000);
        assertSame(a, active());

        TabBar.getContainer(tabBar).findTabView(a).findViewById(R.id.tab_close_button).performClick();
        idle(1000);
        // Closing the only tab leaves the count at 1: a new tab, not a, on the start page.
        assertEquals(1, browser.browserFragment.getTabCount());
        assertNotSame(a, active());
        assertEquals(UrlUtils.START_PAGE_URL, active().getUrl());
        assertEquals(1, shownCount());
    }

    @Test
    public void closedTabsAreKeptNewestFirstOnceEachAndReopenFromTheList() {
        enter("a.com");
        Tab a = active();
        Tab b = open(ViewModeConstants.MODE_FULL, "http://b.com");
        Tab a2 = open(ViewModeConstants.MODE_FULL, "http://a.com");
        open(ViewModeConstants.MODE_FULL, "http://c.com");
        Tab p = open(ViewModeConstants.MODE_COMPACT, "http://p.com");
        // Removal order is p, a, b, a2, so a2 is closed last and is newest.
        browser.browserFragment.removeTab(p);
        browser.browserFragment.removeTab(a);
        browser.browserFragment.removeTab(b);
        browser.browserFragment.removeTab(a2);
        idle(1000);

        // The store was reset to null in start, so it is made present before its list is read.
        ClosedTabsStore.ensureInstance();
        List<String> closed = new ArrayList<>();
        for (ClosedTab tab : ClosedTabsStore.instance.closedTabs) {
            closed.add(tab.url);
        }
        // Newest first gives a2's a.com, then b.com; a's earlier a.com is not listed again, and
        // the MODE_COMPACT tab p is not kept at all.
        assertEquals(Arrays.asList("http://a.com", "http://b.com"), closed);

        addButtonMenu(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the closed-tabs list is b.com.
        shadowOf(dialog).clickOnItem(1);
        idle(1000);
        // Only c.com was left open, so the reopened b.com tab brings the count to 2, and the list
        // drops to one entry.
        assertEquals(2, browser.browserFragment.getTabCount());
        assertEquals(1, ClosedTabsStore.instance.closedTabs.size());
        boolean reopened = false;
        for (Object tab : browser.browserFragment.getTabs()) {
            reopened |= "http://b.com".equals(((Tab) tab).getUrl());
        }
        assertTrue(reopened);
    }

    @Test
    public void closeOthersKeepsTheSelectedTabAndCloseAllLeavesOneNewTab() {
        enter("a.com");
        Tab a = active();
        open(ViewModeConstants.MODE_FULL, "http://b.com");
        open(ViewModeConstants.MODE_FULL, "http://c.com");
        // a is selected before the menu runs, so the kept tab is a.
        TabBar.getContainer(tabBar).findTabView(a).performClick();
        idle(1000);

        // The menu item R.id.second_show_item closes b and c and keeps only the selected a.
        addButtonMenu(R.id.second_show_item);
        assertEquals(1, browser.browserFragment.getTabCount());
        assertSame(a, active());
        assertEquals(1, shownCount());

        open(ViewModeConstants.MODE_FULL, "http://d.com");
        // The menu item R.id.first_show_item closes every tab, a included, and leaves one new tab
        // on the start page.
        addButtonMenu(R.id.first_show_item);
        assertEquals(1, browser.browserFragment.getTabCount());
        assertNotSame(a, active());
        assertEquals(UrlUtils.START_PAGE_URL, active().getUrl());
    }

    @Test
    public void theTabCountButtonOpensTheSwitcherWhoseNewTabButtonAddsATab() {
        // Over the start page, whose news feed has no server here: its snapshot waits for none.
        Tab first = active();
        browser.actionBar.findViewById(R.id.tab_count_button).performClick();
        idle(1000);
        TabMenu menu = browser.tabMenu;
        assertTrue(TabMenu.isShowing(menu));
        assertTrue(menu.isEnabled());
        // A text size above 0 shows the count button has a paint to draw its number.
        assertTrue("the count shows", ((android.text.TextPaint) ReflectionHelpers.getField(
                browser.actionBar.findViewById(R.id.tab_count_button), "textPaint")).getTextSize() > 0);
        int[] at = new int[2];
        View last = menu.findViewById(R.id.bottom_bar).findViewById(R.id.menu_button);
        last.getLocationInWindow(at);
        // The bottom bar's menu button ends within the switcher's width.
        assertTrue("the bar fits the screen", at[0] + last.getWidth() <= menu.getWidth());
        assertTrue("the plus shows", ((android.widget.ImageView) menu.findViewById(R.id.bottom_bar)
                .findViewById(R.id.new_tab_button)).getDrawable().getIntrinsicWidth() > 0);
        assertEquals("the synced tabs' button shows", 255, ((android.widget.ImageView) menu.findViewById(R.id.bottom_bar)
                .findViewById(R.id.synced_button)).getImageAlpha());
        // The top bar's new-tab button, not the bottom bar's, is the one pressed.
        menu.findViewById(R.id.top_bar).findViewById(R.id.new_tab_button).performClick();
        idle(1000);
        assertEquals(2, browser.browserFragment.getTabCount());
        assertNotSame(first, active());
        assertEquals(2, shownCount());
        // Adding a tab from the switcher closes it.
        assertFalse(TabMenu.isShowing(menu));
    }

    /** A finger on the point of the view, held for ms, then lifted. */
    private void touch(View view, float x, float y, long ms) {
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time, so the view reads them as one gesture lasting ms.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The wait after lifting lets any menu or switch the touch started appear.
        idle(500);
    }

    /** A finger held on the middle of the page. */
    private void longPressPage() {
        // Touches go to the page's render target view, which gets the long press.
        View page = ((BrowserViewController) active().getController()).getRenderTarget().view;
        // Holding 100 ms past the system long-press timeout makes the press count as long.
        touch(page, page.getWidth() / 2f, page.getHeight() / 2f, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** Clicks the shown menu item with the text. */
    private void clickItem(String text) {
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) throws if no shown view has the text.
        browser.findViewById(R.id.overlay_container).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        // The matched view is usually a text label inside a row; climbing to the first clickable
        // parent reaches the row itself.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle(ShadowBrowserViewController.LOAD_MS + 100);
    }

    @Test
    public void aLongPressOnALinkOpensTheMenuThatCopiesItAndOpensItInANewTab() {
        // The page's address carries the link target b.com in its query.
        enter("a.com/?link=http://b.com");
        longPressPage();
        clickItem("Copy link");
        assertEquals("http://b.com", ActivityHelper.getClipboardText());
        browser.onBackPressed();
        idle(ShadowBrowserViewController.LOAD_MS + 100);
        // After the menu, one Back goes back a page to the start page.
        assertEquals("the first Back after the menu goes back", UrlUtils.START_PAGE_URL, active().getUrl());

        enter("a.com/?link=http://b.com");
        longPressPage();
        clickItem("Open in new tab");
        assertEquals(2, browser.browserFragment.getTabCount());
        // The new tab opened from the menu becomes active on b.com, and the count button shows 2.
        assertEquals("http://b.com", active().getUrl());
        assertEquals(2, shownCount());
    }

    /** Tabs a.com and b.com, the switcher opened over b.com; returns the a.com tab. */
    private Tab switcherOverTwoTabs() {
        enter("a.com");
        Tab a = active();
        click(R.id.add_tab_button);
        enter("b.com");
        // The helper does not wait after opening the switcher; each caller waits in its own way.
        browser.actionBar.findViewById(R.id.tab_count_button).performClick();
        return a;
    }

    @Test
    public void theSwitcherSwitchesToTheTappedTabAndBackClosesIt() {
        Tab a = switcherOverTwoTabs();
        idle(1000);
        TabMenu menu = browser.tabMenu;
        TabContainer strip = TabMenu.getTabContainer(menu);
        // The card's bounds come from the switcher's container, so the touch lands at the card's
        // centre.
        Rect bounds = strip.getTabBounds(a);
        // A hold of 0 ms makes this a tap, which switches to a and closes the switcher.
        touch(strip, bounds.centerX(), bounds.centerY(), 0);
        assertSame(a, active());
        assertFalse(TabMenu.isShowing(menu));
        assertFalse(menu.isShown());

        browser.actionBar.findViewById(R.id.tab_count_button).performClick();
        idle(1000);
        // With the switcher open, Back closes it and leaves a's page as it was.
        browser.onBackPressed();
        idle(1000);
        assertFalse(TabMenu.isShowing(menu));
        assertEquals("http://a.com", a.getUrl());
        // Closed, the switcher takes no more backs: the next goes back in the tab.
        browser.onBackPressed();
        idle(ShadowBrowserViewController.LOAD_MS + 100);
        assertEquals(UrlUtils.START_PAGE_URL, a.getUrl());
    }

    @Test
    public void aTabFlungUpInTheSwitcherCloses() {
        Tab a = switcherOverTwoTabs();
        // Frames are run before the card's bounds are read.
        AppStart.frames(1000, 0);
        TabContainer strip = TabMenu.getTabContainer(browser.tabMenu);
        Rect bounds = strip.getTabBounds(active());
        // A flick: b.com's card is pushed up 150 px in ten frames and let go while moving.
        long down = SystemClock.uptimeMillis();
        // Step 0 presses, steps 1 to 10 move up 15 px each to 150 px, and step 11 lifts; min(11,
        // 10) keeps the lift at 150 px.
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, bounds.centerX(),
                    bounds.centerY() - 15 * Math.min(step, 10), 0));
            // 16 ms of frames between events gives the gesture a measurable speed.
            AppStart.frames(16, 0);
        }
        AppStart.frames(1000, 0);
        assertEquals(1, browser.browserFragment.getTabCount());
        assertSame(a, active());
        // The switcher's container also holds only a.
        assertEquals(1, strip.tabs.size());
    }
}
