/*
 * Drives the app under Robolectric as a user would, then checks both the screen and the bookmark
 * model behind it. start launches the browser activity and keeps its controller, so every view
 * helper must run after it. view and find locate the topmost shown view by resource id name, touch
 * injects a down and up at a view's middle through its root view, and each step idles so the app
 * settles before the next assertion. The job tests open the panel from the speed dial and work
 * through menus and dialogs, while the rule tests call BookmarkManager directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.bookmarks.SimpleBookmarkItem;

import driver.AppStart;
import driver.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import shareserver.ShareServer;

/** The bookmarks screen's jobs, from the app's start, and the rules of the bookmark model they rest on. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarksTest {
    /**
     * Kept so a test can drive the activity's lifecycle itself, as the undo test does when it
     * destroys the screen.
     */
    private ActivityController<MiniActivity> controller;
    private Activity browser;

    // ---- driving the app ------------------------------------------------------------------------

    private Activity start() {
        controller = AppStart.browser();
        browser = controller.get();
        // One second of idling lets the start page finish laying out before a test looks for its
        // tiles.
        idle(1);
        return browser;
    }

    /** Starts the app and opens the bookmarks with a tap on the speed dial's Bookmarks tile. */
    private void openBookmarks() {
        start();
        // A hold of 0 ms makes a plain tap, routed through the window so the tile's own touch
        // handling runs.
        touch(AppStart.findText(browser.getWindow().getDecorView(), "Bookmarks"), 0);
        assertEquals("Bookmarks", text("toolbar_item_text"));
        // The panel's root, two parents above the toolbar text item, must have a background; if it
        // were null the start page would show through the list.
        assertNotNull("the panel covers the start page", ((View) view("toolbar_text_item").getParent().getParent()).getBackground());
    }

    /** Opens the bookmarks again, as the tile does, from wherever the app is. */
    private void showBookmarks() {
        // Reopens the panel without a tap by notifying each bookmarks-folder entry of the settings
        // root folder; the title check below confirms the panel is on top again.
        FolderItem root = ServiceLocator.getSettings().getRootFolder();
        for (int i = 0; i < root.getCount(); i++) {
            if (root.getItem(i).isBookmarksFolder()) {
                root.getItem(i).notifyChanged();
            }
        }
        idle(1);
        assertEquals("Bookmarks", text("toolbar_item_text"));
    }

    private static void idle(int seconds) {
        AppStart.idle(seconds * 1000L);
    }

    private int id(String name) {
        // Resolves an id name against the app's package at run time, so tests name views as the
        // layouts do.
        return browser.getResources().getIdentifier(name, "id", browser.getPackageName());
    }

    /** The last shown view with the id: the one on top. */
    private View view(String name) {
        // Asserts rather than returning null, so a missing view fails with its name instead of a
        // later NullPointerException.
        View found = find(browser.getWindow().getDecorView(), id(name));
        assertNotNull("no view " + name, found);
        return found;
    }

    /**
     * Depth first over shown views only, so a hidden subtree never matches.
     */
    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are visited last to first, so the later-drawn child wins; with two dialogs
            // that both hold title_edit, the one added last is returned.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // A group matches itself only when none of its descendants does.
        return view.getId() == id ? view : null;
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private void click(String name) {
        view(name).performClick();
        idle(1);
    }

    private void type(String name, String text) {
        ((TextView) view(name)).append(text);
        idle(0);
    }

    private void menu(String item) {
        // The overflow button of the toolbar shown, then the item of its menu.
        View button = null;
        // The icon toolbar shows in selection mode and the text toolbar otherwise; the first shown
        // bar that holds an overflow button supplies it.
        for (View bar : new View[] {find(browser.getWindow().getDecorView(), id("toolbar_icon_item")),
                find(browser.getWindow().getDecorView(), id("toolbar_text_item"))}) {
            if (bar != null && button == null) {
                button = find(bar, id("toolbar_item_button"));
            }
        }
        button.performClick();
        idle(1);
        // The item is looked up by id in the popup that the button just opened.
        click(item);
    }

    /** The titles of the rows of the list, headers included. */
    private List<String> rows(String list) {
        List<String> titles = new ArrayList<>();
        ListView listView = (ListView) view(list);
        // A ListView's children are only the rows laid out on screen, not every adapter item, so
        // the list must be short enough to fit.
        for (int i = 0; i < listView.getChildCount(); i++) {
            titles.add(rowTitle(listView.getChildAt(i)));
        }
        return titles;
    }

    private static String rowTitle(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        // Bookmark rows and header rows keep their titles under different ids; a row that has
        // neither gives "".
        for (String name : new String[] {"bookmark_title", "header_title"}) {
            View title = row.findViewById(row.getResources().getIdentifier(name, "id", "com.opera.android.mini"));
            if (title != null) {
                return ((TextView) title).getText().toString();
            }
        }
        return "";
    }

    private void tap(String list, String title) {
        ListView listView = (ListView) view(list);
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (title.equals(rowTitle(listView.getChildAt(i)))) {
                touch(listView.getChildAt(i), 0);
                return;
            }
        }
        // The failure lists the rows on screen, so a missing title is easy to diagnose.
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre; a 100 by 40 view at (10, 20) gives (60, 40).
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger on the middle of the view through its window, lifted after ms. */
    private static void touch(View view, long ms) {
        float[] at = middle(view);
        long down = SystemClock.uptimeMillis();
        // Both events share one down time, and the up carries the current time, so a hold of ms
        // between them reads as a tap or a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        AppStart.idle(ms);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle(1);
    }

    private void add(String title, String url) {
        menu("new_bookmark_button");
        type("title_edit", title);
        type("url_edit", url);
        click("save_button");
    }

    private void select(String... titles) {
        // In selection mode a tap on a row selects it rather than opening it.
        menu("select_button");
        for (String title : titles) {
            tap("bookmarks_list", title);
        }
    }

    private BookmarkManager manager() {
        return (BookmarkManager) ServiceLocator.getSessionManager();
    }

    private List<String> titles(BookmarkFolder folder) {
        List<String> titles = new ArrayList<>();
        // Every child of the folder is cast to Bookmark.
        for (Object child : folder.getChildren()) {
            titles.add(((Bookmark) child).getTitle());
        }
        return titles;
    }

    // ---- jobs -----------------------------------------------------------------------------------

    @Test
    public void addEditMoveBrowseAndOpenABookmark() {
        openBookmarks();
        menu("new_folder_button");
        type("title_edit", "News");
        click("save_button");
        add("Example", "example.com");
        add("Second", "http://second.example/page");
        // Folders come first, then bookmarks newest first, so Second, added last, stands above
        // Example.
        assertEquals(java.util.Arrays.asList("News", "Other bookmarks", "Second", "Example"), rows("bookmarks_list"));

        // Rename Example and move it into News with the edit dialog's folder picker.
        select("Example");
        click("edit_button");
        assertEquals("http://example.com/", text("url_edit"));
        type("title_edit", " site");
        // Opening the folder picker and closing it must return to the edit dialog, not to the
        // list.
        click("folder_label");
        click("close_button");
        assertEquals("Edit bookmark", text("toolbar_item_text"));
        click("folder_label");
        tap("folder_list", "News");
        click("folder_ok_button");
        assertEquals("News", text("folder_label"));
        click("save_button");
        // Example has left the root list because the save moved it into News.
        assertEquals(java.util.Arrays.asList("News", "Other bookmarks", "Second"), rows("bookmarks_list"));

        // Into the folder and back up, then into it again to open the bookmark in the current tab.
        tap("bookmarks_list", "News");
        assertEquals("News", text("toolbar_item_text"));
        // Inside a folder the first row is "Up", which leads back to the parent.
        assertEquals(java.util.Arrays.asList("Up", "Example site"), rows("bookmarks_list"));
        tap("bookmarks_list", "Up");
        assertEquals("Bookmarks", text("toolbar_item_text"));
        tap("bookmarks_list", "News");
        tap("bookmarks_list", "Example site");
        idle(2);
        // Opening a bookmark closes the panel, so its list is no longer shown.
        assertNull(find(browser.getWindow().getDecorView(), id("bookmarks_list")));
        assertEquals("http://example.com/",
                ((BrowserActivity) browser).browserFragment.getActiveTab().getUrl());

        // The main menu's Add bookmark: the page's title, edited, saved into a folder of its row.
        click("navigate_button");
        ((BrowserActivity) browser).activeMenu.findViewById(id("add_bookmark_item")).performClick();
        idle(1);
        ((TextView) AppStart.findText(view("content_container"), "example.com")).append(" home");
        // A tap on a folder's row saves straight into that folder, and the new entry goes first in
        // it.
        touch(AppStart.findText(view("content_container"), "News"), 0);
        BookmarkFolder news = (BookmarkFolder) manager().getRootFolder().getChildren().get(0);
        assertEquals(java.util.Arrays.asList("example.com home", "Example site"), titles(news));
        assertEquals("http://example.com/", ((BookmarkItem) news.getChildren().get(0)).getUrlData().query);

        // Editing a folder renames it in the model.
        manager().updateBookmark(com.opera.android.bookmarks.SimpleBookmarkFolder.create(news.getId(), "World", false),
                manager().getRootFolder());
        assertEquals("World", news.getTitle());
    }

    @Test
    public void deletedBookmarksComeBackWithUndoAndGoAfterTheUndoTime() {
        openBookmarks();
        add("One", "one.example");
        add("Two", "two.example");
        select("One");
        click("delete_button");
        // The row is gone at once, but the model still holds both entries while an undo can be
        // made.
        assertEquals(java.util.Arrays.asList("Other bookmarks", "Two"), rows("bookmarks_list"));
        assertEquals(2, titles(manager().getRootFolder()).size());

        TextView undo = (TextView) AppStart.findText(browser.getWindow().getDecorView(), "1 removed. Tap to undo");
        assertNotNull("the notice stands on a bar of its own", undo.getBackground());
        undo.performClick();
        idle(1);
        // The restored entry returns below Two, where its age puts it.
        assertEquals(java.util.Arrays.asList("Other bookmarks", "Two", "One"), rows("bookmarks_list"));

        select("One");
        click("delete_button");
        // Five seconds is past the undo time, so the removal reaches the model.
        idle(5);
        assertEquals(java.util.Arrays.asList("Two"), titles(manager().getRootFolder()));
        assertEquals(java.util.Arrays.asList("Other bookmarks", "Two"), rows("bookmarks_list"));

        // The screen going while an undo is pending makes the removal final.
        select("Two");
        click("delete_button");
        // Destroying the activity with an undo pending commits the removal at once.
        controller.pause().stop().destroy();
        assertEquals(0, manager().getRootFolder().getChildren().size());
    }

    @Test
    public void aBookmarkDraggedOntoAFolderMovesIntoIt() {
        openBookmarks();
        menu("new_folder_button");
        type("title_edit", "News");
        click("save_button");
        add("Example", "example.com");
        View from = AppStart.findText(view("bookmarks_list"), "Example");
        float[] to = middle(AppStart.findText(view("bookmarks_list"), "News"));
        float[] at = middle(from);
        View root = from.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Holding past the tap timeout plus the long-press timeout, with 20 ms to spare, starts a
        // drag before the finger moves.
        AppStart.idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 20);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        // A short pause over the target lets the list register the hover before the finger lifts.
        AppStart.idle(100);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(1);
        assertEquals(java.util.Arrays.asList("News"), rows("bookmarks_list"));
        assertEquals(java.util.Arrays.asList("Example"),
                titles((BookmarkFolder) manager().getRootFolder().getChildren().get(0)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void selectedBookmarksOpenInNewTabsAndMoreThanEightAskFirst() {
        openBookmarks();
        add("One", "one.example");
        add("Two", "two.example");
        int tabs = ((BrowserActivity) browser).browserFragment.getTabCount();
        select("One", "Two");
        TextView count = (TextView) find(view("toolbar_icon_item"), id("toolbar_item_text"));
        assertEquals("2", count.getText().toString());
        // The text width of "2" must fit inside the view's width less its padding, or the count
        // would be clipped.
        assertTrue("the count shows in the bar", count.getWidth() - count.getTotalPaddingLeft()
                - count.getTotalPaddingRight() >= count.getPaint().measureText("2"));
        menu("open_tabs_button");
        idle(2);
        assertEquals(tabs + 2, ((BrowserActivity) browser).browserFragment.getTabCount());
        // The strip shows the active tab, the last one opened, whole.
        com.opera.android.TabBar.Container strip = (com.opera.android.TabBar.Container) view("tab_container");
        View active = strip.findTabView(((BrowserActivity) browser).browserFragment.getActiveTab());
        int[] at = new int[2];
        int[] shown = new int[2];
        active.getLocationInWindow(at);
        ((View) strip.getParent()).getLocationInWindow(shown);
        // The active tab view lies wholly within the strip's parent, horizontally.
        assertTrue(at[0] >= shown[0] && at[0] + active.getWidth() <= shown[0] + ((View) strip.getParent()).getWidth());

        showBookmarks();
        // Nine more bookmarks plus One and Two make the 11 in the dialog's question.
        for (int i = 0; i < 9; i++) {
            manager().addBookmark(SimpleBookmarkItem.create("Page " + i, "http://page" + i + ".example/"), manager().getRootFolder());
        }
        idle(1);
        tabs = ((BrowserActivity) browser).browserFragment.getTabCount();
        menu("select_button");
        menu("select_all");
        menu("open_tabs_button");
        assertNotNull(AppStart.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Open 11 tabs?"));
        // Nothing opens until the question is answered, so the tab count stays as it was.
        assertEquals(tabs, ((BrowserActivity) browser).browserFragment.getTabCount());
    }

    @Test
    public void sharingUploadsTheSelectionToTheShareServer() throws Exception {
        // Port 0 lets the server take any free port; its URL reaches the app through a system
        // property that finally clears.
        ShareServer server = ShareServer.start(0);
        System.setProperty("share.server.url", server.url());
        try {
            openBookmarks();
            add("Example", "example.com");
            select("Example");
            click("share_button");
            View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("Shared bookmarks", ((TextView) find(dialog, id("title_edit"))).getText().toString());
            find(dialog, ViewIds.positiveButton).performClick();
            // Polls for up to 20 rounds of one second idle plus 100 ms real sleep, because the
            // upload runs on another thread.
            for (int i = 0; i < 20 && server.uploads().isEmpty(); i++) {
                idle(1);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            idle(1);
            assertEquals(1, server.uploads().size());
            String id = server.uploads().keySet().iterator().next();
            JSONArray nodes = new JSONArray(server.uploads().get(id));
            // The upload is a JSON array whose first node is the shared folder and whose next node
            // is the bookmark.
            assertEquals("Shared bookmarks", nodes.getJSONObject(0).getString("name"));
            assertEquals("Example", nodes.getJSONObject(1).getString("name"));
            assertEquals("http://example.com/", nodes.getJSONObject(1).getString("url"));
            ShareFragment share = null;
            // The last ShareFragment among the activity's fragments is the one whose intent is
            // checked.
            for (Fragment fragment : ((BrowserActivity) browser).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShareFragment) {
                    share = (ShareFragment) fragment;
                }
            }
            for (int i = 0; i < 20 && share.intent.getStringExtra(Intent.EXTRA_TEXT) == null; i++) {
                Thread.sleep(100);
                idle(1);
            }
            // The text shared is the server URL followed by "/" and the id the upload was stored
            // under.
            assertEquals(server.url() + "/" + id, share.intent.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            System.clearProperty("share.server.url");
            server.stop();
        }
    }

    // ---- rules ----------------------------------------------------------------------------------

    @Test
    public void newEntriesGoFirstFoldersBeforeBookmarksAndMovesKeepTheModelsOrder() {
        start();
        BookmarkManager manager = manager();
        BookmarkFolder root = manager.getRootFolder();
        // New entries go in at the top, but below any folder: A, then B gives B, A; F gives F, B,
        // A; C gives F, C, B, A.
        manager.addBookmark(SimpleBookmarkItem.create("A", "http://a.example/"), root);
        manager.addBookmark(SimpleBookmarkItem.create("B", "http://b.example/"), root);
        BookmarkFolder folder = (BookmarkFolder) manager.addBookmark(
                com.opera.android.bookmarks.SimpleBookmarkFolder.create("F"), root);
        manager.addBookmark(SimpleBookmarkItem.create("C", "http://c.example/"), root);
        assertEquals(java.util.Arrays.asList("F", "C", "B", "A"), titles(root));

        // Moved entries are taken from the highest index down, each appended to the folder.
        List<Object> moving = new ArrayList<>();
        // Indices 3 and 1 are A and C; taking 3 first keeps index 1 valid, and appending in that
        // order gives A, C in the folder.
        moving.add(root.getChildren().get(3));
        moving.add(root.getChildren().get(1));
        manager.moveBookmarks(moving, folder);
        assertEquals(java.util.Arrays.asList("A", "C"), titles(folder));
        assertEquals(java.util.Arrays.asList("F", "B"), titles(manager.getRootFolder()));

        // Removing a folder removes what it holds.
        manager.removeBookmarks(java.util.Collections.singletonList(manager.getRootFolder().getChildren().get(0)));
        assertEquals(java.util.Arrays.asList("B"), titles(manager.getRootFolder()));
    }

    @Test
    public void urlsAreFixedUpAndInvalidOnesRefused() {
        openBookmarks();
        menu("new_bookmark_button");
        type("title_edit", "No address");
        // Save stays disabled while the address is empty, even with a title.
        assertFalse(view("save_button").isEnabled());
        type("url_edit", "example.com");
        assertTrue(view("save_button").isEnabled());
        click("save_button");
        BookmarkItem item = (BookmarkItem) manager().getRootFolder().getChildren().get(0);
        assertEquals("http://example.com/", item.getUrlData().query);

        menu("new_folder_button");
        // A folder needs only a title to be saved.
        assertFalse(view("save_button").isEnabled());
        type("title_edit", "F");
        assertTrue(view("save_button").isEnabled());
        click("cancel_button");

        // An address that can't be made a URL passes the dialog; the model adds nothing.
        add("Bad", "http://not a host/");
        // Still only the first bookmark; the invalid address added nothing.
        assertEquals(1, manager().getRootFolder().getChildren().size());
    }
}
