/*
 * Drives the whole app under Robolectric to test browsing history. Pages are loaded through the
 * omnibar, or entries are written straight into the shadowed native history with chosen
 * timestamps. The history screen is then opened from the main menu and read back as text rows.
 * Touch, long-press and popup-menu actions are replayed on those rows, and the resulting rows, the
 * active tab's URL or the enabled state of Clear are asserted. Every test calls start() first,
 * which sets the activity that the other helpers use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import driver.AppStart;
import driver.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import nativecore.ShadowBrowsingHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The browsing history, from the app's start: recording, the history screen, and the tab's back list. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    /**
     * Set by start(); every helper after it reads this field.
     */
    private MiniActivity browser;

    private static void idle(long ms) {
        AppStart.idle(ms);
    }

    private void start() {
        // Starts the app and keeps the browser activity.
        browser = AppStart.browser().get();
    }

    /** Types the URL in the omnibar and presses Enter; the page loads. */
    private void visit(String url) {
        TextView field = (TextView) browser.findViewById(R.id.url_field);
        field.performClick();
        field.setText(url);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle(1000);
    }

    /** The history screen, opened from the main menu's History row. */
    private void openHistory() {
        // A down/up pair makes one full key press for the menu key.
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(500);
        ((BrowserActivity) browser).activeMenu.findViewById(R.id.history_item).performClick();
        idle(500);
    }

    private View historyList() {
        return browser.findViewById(R.id.history_list);
    }

    /** The history screen's rows as shown: "# label" for a day's header, the title for an entry. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        collect(historyList(), rows);
        return rows;
    }

    /**
     * Walks the tree depth first in child order. A view that isn't VISIBLE is skipped together
     * with its whole subtree, so collapsed or hidden rows don't appear. A matched label or title
     * is recorded, and its own children aren't searched.
     */
    private static void collect(View view, List<String> rows) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == R.id.header_label) {
            rows.add("# " + ((TextView) view).getText());
        } else if (view.getId() == R.id.title) {
            rows.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** The history screen's row that shows the title. */
    private View row(String title) {
        // Climbs from the text's view up to the nearest ancestor that has a click listener, so the
        // gesture hits the whole row rather than the label inside it.
        View row = AppStart.findText(historyList(), title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger on the middle of the view through its window, lifted after ms. */
    private static void touch(View view, long ms) {
        // Coordinates are relative to the window and are dispatched from the root view. Example: a
        // view at (10, 200) that is 100 by 40 gets the point (60, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events share the down time, so they form one gesture. The up's event time is read
        // after idling, so the press lasts ms of clock time.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ms);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private String activeUrl() {
        return ((BrowserActivity) browser).browserFragment.getActiveTab().getUrl();
    }

    @Test
    public void eachLoadedPageIsListedUnderTodayNewestFirst() {
        start();
        visit("a.example");
        visit("b.example");
        visit("c.example");
        openHistory();
        assertEquals(Arrays.asList("# Today", "c.example", "b.example", "a.example"), rows());
        // Opening the history also closes the main menu's popup.
        assertNull(((BrowserActivity) browser).popupMenuWindow);
        assertTrue(browser.findViewById(R.id.history_menu_clear).isEnabled());
    }

    @Test
    public void entriesFallIntoTheirDaysAcrossMidnight() {
        start();
        // Today's midnight is used as the boundary. Entries 1 ms before it, exactly at it and 1 s
        // after it must fall into Yesterday, Today and Today.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_YEAR, -3);
        // The expected header for older days is the default locale's date format of that day.
        String threeDaysAgo = java.text.DateFormat.getDateInstance().format(midnight.getTime());
        // Recorded 1 ms after midnight three days back, so it is inside that day and not at its
        // edge.
        ShadowBrowsingHistory.record("http://old.example/", "old", midnight.getTimeInMillis() + 1);
        ShadowBrowsingHistory.record("http://late.example/", "late", today - 1);
        ShadowBrowsingHistory.record("http://early.example/", "early", today);
        ShadowBrowsingHistory.record("http://later.example/", "later", today + 1000);
        openHistory();
        assertEquals(Arrays.asList("# Today", "later", "early", "# Yesterday", "late", "# " + threeDaysAgo, "old"),
                rows());
    }

    @Test
    public void tappingAnEntryOpensItInTheCurrentTab() {
        start();
        visit("a.example");
        visit("b.example");
        openHistory();
        // A hold of 0 ms is a tap.
        touch(row("a.example"), 0);
        idle(1000);
        assertEquals("http://a.example", activeUrl());
    }

    @Test
    public void anEntryIsDeletedFromItsLongPressMenu() {
        start();
        visit("a.example");
        visit("b.example");
        openHistory();
        // Held past both the tap timeout and the long-press timeout, with 100 ms of margin, so the
        // row sees a long press.
        touch(row("a.example"), ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Delete", menu.getMenu().getItem(0).getTitle().toString());
        // Item 0 was just asserted to be Delete.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        idle(100);
        assertEquals(Arrays.asList("# Today", "b.example"), rows());
    }

    @Test
    public void aSitesPagesOfOneDayFormAGroupThatExpandsAndIsDeletedWhole() {
        start();
        long now = System.currentTimeMillis();
        // A1 and A2 share a host and a day, so they collapse into one row labelled with the host.
        // That row comes first because A2 is the newest entry.
        ShadowBrowsingHistory.record("http://a.example/1", "A1", now - 3000);
        ShadowBrowsingHistory.record("http://b.example/", "B", now - 2000);
        ShadowBrowsingHistory.record("http://a.example/2", "A2", now - 1000);
        openHistory();
        assertEquals(Arrays.asList("# Today", "a.example", "B"), rows());
        row("a.example").performClick();
        idle(500);
        // Expanded, the group shows its members newest first, ahead of the next row.
        assertEquals(Arrays.asList("# Today", "a.example", "A2", "A1", "B"), rows());
        row("a.example").performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The group's long-press item 0 removes every page in the group.
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        idle(500);
        assertEquals(Arrays.asList("# Today", "B"), rows());
    }

    @Test
    public void clearingFromTheMenuEmptiesTheScreenAndDisablesClear() {
        start();
        visit("a.example");
        openHistory();
        // Kept from before the clear, so the same view is checked enabled before and disabled
        // after.
        View clear = browser.findViewById(R.id.history_menu_clear);
        assertTrue(clear.isEnabled());
        browser.findViewById(R.id.toolbar_item_button).performClick();
        idle(500);
        clear.performClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // An empty history shows no day header either.
        assertEquals(Arrays.asList(), rows());
        assertFalse(clear.isEnabled());
    }

    @Test
    public void clearingBrowsingDataFromSettingsClearsTheHistory() {
        start();
        visit("a.example");
        ((BrowserActivity) browser).showPopupMenu();
        idle(500);
        ((BrowserActivity) browser).activeMenu.findViewById(R.id.settings_item).performClick();
        idle(500);
        browser.findViewById(R.id.settings_clear_browsing_data).performClick();
        idle(500);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        content.findViewById(R.id.clear_browsing_data_checkbox).performClick();
        AppStart.findText(content, "Clear").performClick();
        idle(500);
        openHistory();
        assertEquals(Arrays.asList(), rows());
    }

    @Test
    public void aPrivateTabRecordsNothing() {
        start();
        visit("a.example");
        browser.findViewById(R.id.add_tab_button).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the add button's menu listener directly with the private-tab item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.new_private_tab_item));
        idle(1000);
        visit("b.example");
        assertEquals("http://b.example", activeUrl());
        openHistory();
        // b.example, loaded in the private tab, is missing.
        assertEquals(Arrays.asList("# Today", "a.example"), rows());
    }

    @Test
    public void theBackButtonsListPicksAnEarlierPage() {
        start();
        visit("a.example");
        visit("b.example");
        visit("c.example");
        // True means the long press was handled.
        assertTrue(browser.findViewById(R.id.back_button).performLongClick());
        idle(500);
        List<TextView> items = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        ViewGroup list = (ViewGroup) browser.findViewById(R.id.overlay_container).findViewById(R.id.container);
        // Only the TextView children are read as entries. Other children of the container are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                items.add((TextView) list.getChildAt(i));
                titles.add(items.get(items.size() - 1).getText().toString());
            }
        }
        // Newest first, with the current page c.example left out. Index 1 below is therefore
        // a.example.
        assertEquals(Arrays.asList("http://b.example", "http://a.example", "Start page"), titles);
        items.get(1).performClick();
        idle(1000);
        assertEquals("http://a.example", activeUrl());
    }
}
