/*
 * Drives the start page's speed dial in the running app under Robolectric, both by synthetic
 * touches and by calling the BookmarkManager2 that ServiceLocator.getSettings returns. The touch
 * helpers build MotionEvents at a view's centre in window coordinates and send them to the root
 * view: tap puts a finger down and up 50 ms apart, while drag, and finger, moveTo and lift taken
 * step by step, hold past the long-press timeout so that the tile is picked up. Tests then check
 * the grid, the drop targets, folders and saved pages. urls renders a folder tree as text while
 * asserting each item's position. The root's first three items are the special folders, so added
 * favorites start at index 3.
 */
package unnamed;

import static driver.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.opera.android.mini.R;

import driver.AppStart;
import driver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The speed dial on the start page, its folders and saved pages, from the app's start. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedDialTest {
    private static BookmarkManager2 favorites() {
        return ServiceLocator.getSettings();
    }

    /** The speed dial's tile showing this text, or null. */
    private static View tile(BrowserActivity browser, String text) {
        // Tiles carry either a favorite_label or an item_title; && binds tighter than ||, so each
        // text check runs only on a view that exists, and the first match wins.
        ViewGroup grid = (ViewGroup) browser.findViewById(R.id.favorite_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            TextView label = (TextView) child.findViewById(R.id.favorite_label);
            TextView title = (TextView) child.findViewById(R.id.item_title);
            if (label != null && text.contentEquals(label.getText())
                    || title != null && text.contentEquals(title.getText())) {
                return child;
            }
        }
        // Null when no tile shows the text, which tests use to see that a tile has gone.
        return null;
    }

    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, e.g. a 80 x 60 view at (100, 200) gives (140, 230);
        // window coordinates fit because the events go to the root view.
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger held on the view until it is picked up, moved onto the target, rested, lifted. */
    private static void drag(View from, View to) {
        View root = from.getRootView();
        float[] at = middle(from);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Holding 20 ms past the long-press timeout makes the touch a long press, which picks the
        // tile up before any move.
        idle(ViewConfiguration.getLongPressTimeout() + 20);
        float[] end = middle(to);
        // Five moves share the down time and walk straight to the target; step 3 of 5 is 60% of
        // the way, e.g. x from 100 to 300 runs 140, 180, 220, 260, 300.
        for (int step = 1; step <= 5; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + (end[0] - at[0]) * step / 5, at[1] + (end[1] - at[1]) * step / 5, 0));
            idle(20);
        }
        idle(1000);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end[0], end[1], 0));
        idle(500);
    }

    /** Taps the speed dial's plus tile and types the address into the screen it opens. */
    private static void addTyped(BrowserActivity browser, String text) {
        ViewGroup grid = (ViewGroup) browser.findViewById(R.id.favorite_grid);
        // The plus tile is the grid's last child.
        tap(grid.getChildAt(grid.getChildCount() - 1));
        assertNotNull("the add screen's title", AppStart.findText(browser.getWindow().getDecorView(), "Add to speed dial"));
        TextView field = (TextView) browser.findViewById(R.id.search_field);
        type(field, text);
        // The done action submits the address; an address that is not one adds nothing, as a test
        // below shows.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(500);
    }

    /** A user's typing: the field takes the focus, then each letter in turn. */
    private static void type(TextView field, String text) {
        field.requestFocus();
        for (char letter : text.toCharArray()) {
            // Letters are appended one at a time with 100 ms between them, so each change is
            // handled as typing.
            field.getEditableText().append(letter);
            idle(100);
        }
    }

    private static View finger(View from) {
        View root = from.getRootView();
        float[] at = middle(from);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The first half of drag; the root is returned so moveTo and lift send their events to the
        // same view tree.
        idle(ViewConfiguration.getLongPressTimeout() + 20);
        return root;
    }

    /** A finger put on the middle of the view and lifted at once, as a user's tap. */
    private static void tap(View view) {
        View root = view.getRootView();
        float[] at = middle(view);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so the touch
        // counts as a tap and not a pickup.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle(1000);
    }

    private static void moveTo(View root, View to) {
        float[] end = middle(to);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, end[0], end[1], 0));
        idle(1000);
    }

    private static void lift(View root, View on) {
        float[] end = middle(on);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, end[0], end[1], 0));
        idle(1000);
    }

    private static String url(FavoriteItem item) {
        return item.getUrl();
    }

    @Test
    public void theStartPageShowsTheSpeedDialFirst() {
        BrowserActivity browser = AppStart.browser().get();
        StartPageController startPage = AppCore.shell.pager;
        // The pager's first section is the favorites folder controller.
        assertTrue(startPage.sections.get(0).section instanceof FavoriteFolderController);
        View grid = browser.findViewById(R.id.favorite_grid);
        assertTrue(grid.isShown());
        assertNotNull(tile(browser, "Bookmarks"));
        assertNotNull(tile(browser, "Saved pages"));
        assertNotNull(tile(browser, "Feeds"));
        // The add tile shows its plus, white on the tile, in its middle.
        View plus = ((ViewGroup) grid).getChildAt(((ViewGroup) grid).getChildCount() - 1);
        // The plus tile is drawn into an ARGB bitmap so pixels can be read; its centre must be
        // white.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(plus.getWidth(), plus.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        plus.draw(new android.graphics.Canvas(shot));
        assertEquals(android.graphics.Color.WHITE, shot.getPixel(plus.getWidth() / 2, plus.getHeight() / 2));
        // Its box stands where the other tiles' pictures stand in theirs, at their size.
        View picture = tile(browser, "Feeds").findViewById(R.id.favorite_thumbnail);
        int[] at = new int[2];
        int[] tileAt = new int[2];
        picture.getLocationInWindow(at);
        tile(browser, "Feeds").getLocationInWindow(tileAt);
        // The picture's offset inside its tile, used to sample the plus tile at the same place;
        // e.g. at left 10, top 8 with a 100 x 100 picture, (11, 9) and (109, 107) lie inside the
        // box, and (9, 9), (11, 7) and (111, 109) lie outside it and must differ.
        int left = at[0] - tileAt[0];
        int top = at[1] - tileAt[1];
        int box = shot.getPixel(left + 1, top + 1);
        assertEquals(box, shot.getPixel(left + picture.getWidth() - 1, top + picture.getHeight() - 1));
        assertTrue(box != shot.getPixel(left - 1, top + 1) && box != shot.getPixel(left + 1, top - 1)
                && box != shot.getPixel(left + picture.getWidth() + 1, top + picture.getHeight() + 1));
        assertEquals("operaui://startpage", browser.getBrowserFragment().getActiveTab().getUrl());
        // A tile's picture and title fit inside its padding; a long title ends in an ellipsis.
        View saved = tile(browser, "Saved pages");
        TextView title = (TextView) saved.findViewById(R.id.item_title);
        // The title must end inside the tile's right padding and its first line must have
        // ellipsized characters.
        assertTrue(title.getRight() <= saved.getWidth() - saved.getPaddingRight() && title.getLayout().getEllipsisCount(0) > 0);
    }

    @Test
    public void aTileOpensItsPageAndAFolderTileItsFolder() {
        BrowserActivity browser = AppStart.browser().get();
        // The two bookmarks land at root indices 3 and 4, after the special folders.
        favorites().updateBookmark("", "http://example.com/", null);
        favorites().updateBookmark("", "http://example.org/", null);
        idle(500);
        tile(browser, "example.com").performClick();
        idle(1000);
        assertEquals("http://example.com/", browser.getBrowserFragment().getActiveTab().getUrl());

        browser.getBrowserFragment().getActiveTab().loadUrl(UrlUtils.START_PAGE_URL, null, AdEventType.USER);
        idle(1000);
        FolderItem root = favorites().getRootFolder();
        // Moving index 3 before index 4 puts both into one folder at index 3, with example.org
        // second, as the folder's tile 1 below shows.
        favorites().moveBefore(root.getItem(3), root.getItem(4));
        idle(500);
        ViewGroup grid = (ViewGroup) browser.findViewById(R.id.favorite_grid);
        assertNotNull(grid.getChildAt(3).findViewById(R.id.folder_preview));
        grid.getChildAt(3).performClick();
        idle(1000);
        ViewGroup folderGrid = (ViewGroup) browser.findViewById(R.id.folder_grid);
        assertTrue(folderGrid.isShown());
        assertEquals(2, folderGrid.getChildCount());
        // A tile in the folder opens its page, and the folder closes.
        folderGrid.getChildAt(1).performClick();
        idle(1000);
        assertEquals("http://example.org/", browser.getBrowserFragment().getActiveTab().getUrl());
        assertNull(browser.findViewById(R.id.folder_grid));
    }

    @Test
    public void aTapOnTheBookmarksTileOpensTheBookmarksAndOnSavedPagesItsFolder() {
        BrowserActivity browser = AppStart.browser().get();
        // Real touches are used, since the special tiles open different screens: the bookmarks
        // view, or the saved pages folder, empty here.
        tap(tile(browser, "Bookmarks"));
        assertEquals("Bookmarks", ((TextView) browser.findViewById(R.id.toolbar_item_text)).getText().toString());
        browser.onBackPressed();
        idle(1000);
        tap(tile(browser, "Saved pages"));
        assertEquals("Saved pages", ((TextView) browser.findViewById(R.id.folder_title)).getText().toString());
        assertTrue(browser.findViewById(R.id.folder_empty).isShown());
    }

    @Test
    public void theMenuAddsTheCurrentPageAndTheAddScreenATypedAddress() {
        BrowserActivity browser = AppStart.browser().get();
        // The omnibar's suggestions, asked for there first, stay out of the add screen's.
        tap(browser.omniBar.getUrlField());
        type(browser.omniBar.getUrlField(), "e");
        browser.omniBar.getUrlField().clearFocus();
        addTyped(browser, "example.net");
        FolderItem root = favorites().getRootFolder();
        assertEquals("http://example.net/", url(root.getItem(root.getCount() - 1)));
        addTyped(browser, "not a url");
        // Three special folders plus example.net make 4.
        assertEquals("an address that isn't one adds no tile", 4, root.getCount());

        tile(browser, "example.net").performClick();
        idle(1000);
        // The menu's favorite button on a favorite's page opens the favorites and adds nothing.
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        browser.activeMenu.findViewById(R.id.favorite_button).performClick();
        idle(500);
        // On a page that is already a favorite, the button shows the synced fragment and leaves
        // the count at 4.
        assertEquals(4, root.getCount());
        assertNotNull(browser.getSupportFragmentManager().findFragmentByTag("synced-fragment"));
        browser.findViewById(R.id.home_button).performClick();
        idle(1000);
        assertEquals("Home on a tile's page", UrlUtils.START_PAGE_URL, browser.getBrowserFragment().getActiveTab().getUrl());
        browser.openUrl("http://example.org/", AdEventType.TYPED);
        idle(1000);
        // Posting ADD_FAVORITE on the bus adds the current page at index 4 with the tab's title.
        EventBus.post(MenuEvents.ADD_FAVORITE);
        idle(500);
        assertEquals(5, root.getCount());
        assertEquals("http://example.org/", url(root.getItem(4)));
        assertEquals(browser.getBrowserFragment().getActiveTab().getTitle(), root.getItem(4).getTitle());
    }

    @Test
    public void theEditScreenSavesTitleAndAddressTryingHttpFirst() {
        BrowserActivity browser = AppStart.browser().get();
        favorites().updateBookmark("", "http://example.net/", null);
        idle(500);
        // Dropping a tile on the pen opens the edit screen with its title and address fields.
        drag(tile(browser, "example.net"), browser.findViewById(R.id.pen_icon));
        TextView title = (TextView) browser.findViewById(R.id.favorite_title_input);
        TextView address = (TextView) browser.findViewById(R.id.favorite_url_input);
        View save = browser.findViewById(R.id.save_button);
        assertEquals("http://example.net/", address.getText().toString());
        address.setText("not an address");
        assertFalse(save.isEnabled());
        title.setText("Net");
        address.setText("example.info");
        assertTrue(save.isEnabled());
        save.performClick();
        idle(1000);
        FavoriteItem item = favorites().getRootFolder().getItem(3);
        assertEquals("Net", item.getTitle());
        assertEquals("http://example.info/", item.getUrl());
        assertNotNull(tile(browser, "Net"));
    }

    @Test
    public void theTrashLightsUpUnderTheTileAndDeletesIt() {
        BrowserActivity browser = AppStart.browser().get();
        favorites().updateBookmark("", "http://example.net/", null);
        idle(500);
        TextView trash = (TextView) browser.findViewById(R.id.trash_can_icon);
        TextView pen = (TextView) browser.findViewById(R.id.pen_icon);
        assertFalse(trash.isShown());
        // Before pickup the label's text colour has some alpha and the trash is hidden.
        assertTrue("the label shows", android.graphics.Color.alpha(((TextView) tile(browser, "example.net")
                .findViewById(R.id.favorite_label)).getCurrentTextColor()) > 0);
        // Picking the tile up shows the trash and pen, in a bar at least as tall as the action
        // bar.
        View root = finger(tile(browser, "example.net"));
        assertTrue(trash.isShown());
        assertTrue(pen.isShown());
        assertTrue("the targets' bar covers the action bar", browser.findViewById(R.id.drag_area_drop_buttons).getHeight()
                >= browser.findViewById(R.id.action_bar).getHeight());
        assertTrue("the drop targets are drawn", trash.getCompoundDrawables()[0].getIntrinsicWidth() > 0
                && trash.getHeight() >= trash.getCompoundDrawables()[0].getIntrinsicHeight());
        // Over the trash, only the trash takes its active colour; the pen keeps its other colour.
        moveTo(root, trash);
        int active = browser.getResources().getColor(R.color.drop_button_trash_active);
        assertEquals(active, trash.getCurrentTextColor());
        assertFalse(browser.getResources().getColor(R.color.drop_button_pen_active) == pen.getCurrentTextColor());
        // Lifting on the trash deletes the favorite, leaving the three special folders, and hides
        // the trash again.
        lift(root, trash);
        assertEquals(3, favorites().getRootFolder().getCount());
        assertNull(tile(browser, "example.net"));
        assertFalse(trash.isShown());
    }

    @Test
    public void draggingATileOntoAnotherMakesAFolderOfBoth() {
        BrowserActivity browser = AppStart.browser().get();
        favorites().updateBookmark("", "http://example.com/", null);
        favorites().updateBookmark("", "http://example.org/", null);
        idle(500);
        // Dragging the labels, the folder takes the target first and the dragged tile second, at
        // index 3.
        drag(tile(browser, "example.com").findViewById(R.id.favorite_label),
                tile(browser, "example.org").findViewById(R.id.favorite_label));
        FolderItem root = favorites().getRootFolder();
        assertEquals(4, root.getCount());
        FolderItem folder = (FolderItem) root.getItem(3);
        assertEquals(2, folder.getCount());
        assertEquals("http://example.org/", folder.getItem(0).getUrl());
        assertEquals("http://example.com/", folder.getItem(1).getUrl());
        ViewGroup grid = (ViewGroup) browser.findViewById(R.id.favorite_grid);
        assertNotNull(grid.getChildAt(3).findViewById(R.id.folder_preview));
    }

    /** The hosts in the folder from the given index, folders in brackets, checking positions. */
    private static String urls(FolderItem folder, int from) {
        // Items before from are still checked for position but not printed; a space separates
        // entries only after the first.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < folder.getCount(); i++) {
            FavoriteItem item = folder.getItem(i);
            assertEquals(i, item.position);
            if (i >= from) {
                // Items whose isMovable is true are cast to FolderItem and printed in brackets
                // with all their contents; others print their URL's host.
                out.append(out.length() > 0 ? " " : "").append(item.isMovable()
                        ? "[" + urls((FolderItem) item, 0) + "]"
                        : android.net.Uri.parse(item.getUrl()).getHost());
            }
        }
        return out.toString();
    }

    @Test
    public void theTreeKeepsTheStoresPositionsOnAddMoveAndRemove() {
        AppStart.browser();
        BookmarkManager2 manager = favorites();
        FolderItem root = manager.getRootFolder();
        manager.updateBookmark("", "http://a.com/", null);
        manager.updateBookmark("", "http://b.com/", null);
        com.opera.android.favorites.NativeFavorites store = com.opera.android.favorites.NativeFavorites.getInstance();
        // The favorite is made in the native store at index 3, so the tree must pick it up there,
        // before a.com and b.com.
        store.createFavorite(((NativeFolderItem) root).getNativeFolder(), 3, "", new com.opera.android.utilities.GURL("http://c.com/"));
        idle(100);
        assertEquals("c.com a.com b.com", urls(root, 3));
        // Position 5 is the last slot, so c.com ends after a.com and b.com.
        manager.moveToFolderAt(root.getItem(3), root, 5);
        assertEquals("a.com b.com c.com", urls(root, 3));
        // Index 4 is b.com after the move; once removed, it is also not found by its title.
        manager.removeItem(root.getItem(4));
        assertEquals("a.com c.com", urls(root, 3));
        assertNull(manager.findByTitle("b.com"));
    }

    @Test
    public void aDropMakesAFolderMovesIntoOneOrMergesTwo() {
        AppStart.browser();
        BookmarkManager2 manager = favorites();
        FolderItem root = manager.getRootFolder();
        for (String host : new String[] {"a", "b", "c", "d", "e"}) {
            manager.updateBookmark("", "http://" + host + ".com/", null);
        }
        // Moving index 4 onto index 3 makes a folder there with the moved item first: [b.com
        // a.com].
        manager.moveBefore(root.getItem(4), root.getItem(3));
        assertEquals("[b.com a.com] c.com d.com e.com", urls(root, 3));
        // An item moved onto a folder goes in at its front: [c.com b.com a.com].
        manager.moveBefore(root.getItem(4), root.getItem(3));
        assertEquals("[c.com b.com a.com] d.com e.com", urls(root, 3));
        // d.com onto e.com makes a second folder; then the first folder onto it merges both into
        // one, in the order shown.
        manager.moveBefore(root.getItem(4), root.getItem(5));
        manager.moveBefore(root.getItem(3), root.getItem(4));
        // The merged folder is left empty, and the core drops it.
        assertEquals("[c.com b.com a.com d.com e.com]", urls(root, 3));
    }

    @Test
    public void theSpecialFoldersAreTheirOwnKindsAndStayPut() {
        AppStart.browser();
        BookmarkManager2 manager = favorites();
        FolderItem root = manager.getRootFolder();
        assertTrue(root.getItem(0) instanceof FolderFavorite);
        assertTrue(root.getItem(0).isBookmarksFolder());
        assertTrue(root.getItem(1) instanceof FolderViewItem);
        assertTrue(root.getItem(2) instanceof ScaledFolderItem);
        for (int i = 0; i < 3; i++) {
            // The three special folders are a bookmarks folder, a FolderViewItem and a
            // ScaledFolderItem, and none is editable.
            assertFalse(root.getItem(i).isEditable());
        }
        // Removing the first two is refused: the count stays 3 and the current folder is root item
        // 1.
        manager.removeItem(root.getItem(0));
        manager.removeItem(root.getItem(1));
        assertEquals(3, root.getCount());
        assertEquals(root.getItem(1), manager.getCurrentFolder());
        // The feeds folder goes when removed, and feeds are off from then on.
        manager.removeItem(root.getItem(2));
        assertEquals(2, root.getCount());
        assertTrue(AppSettings.getInstance().isFeedsDisabled());
    }

    @Test
    public void theMenuSavesThePageAndItsTileInSavedPagesOpensTheSavedCopy() {
        BrowserActivity browser = AppStart.browser().get();
        Tab tab = browser.getBrowserFragment().getActiveTab();
        tab.loadUrl("http://example.com/", null, AdEventType.TYPED);
        idle(1000);
        browser.findViewById(R.id.navigate_button).performClick();
        idle(500);
        // The menu's save page item stores a copy of the loaded page in the saved pages folder.
        browser.activeMenu.findViewById(R.id.save_page_item).performClick();
        idle(500);
        tab.loadUrl(UrlUtils.START_PAGE_URL, null, AdEventType.USER);
        idle(1000);
        tap(tile(browser, "Saved pages"));
        ((ViewGroup) browser.findViewById(R.id.folder_grid)).getChildAt(0).performClick();
        idle(1000);
        // Opening the saved copy closes the folder; the tab reports the page's URL and title while
        // its display URL is a file in savedPagesDir.
        assertNull(browser.findViewById(R.id.folder_grid));
        assertEquals("http://example.com/", tab.getUrl());
        assertTrue(tab.getDisplayUrl().startsWith("file://" + favorites().savedPagesDir + "/"));
        assertEquals("example.com", tab.getTitle());
    }

    @Test
    public void aSavedPageIsKeptInTheSavedPagesFolderAsItsFileNameSays() {
        AppStart.browser();
        BookmarkManager2 manager = favorites();
        String dir = manager.savedPagesDir.getPath();
        // The file's extension picks the kind of saved page: the archive extension makes a
        // WebviewSavedPage and .obml16 an ObmlSavedPageItem.
        assertTrue(manager.hasBookmark("Web", "http://a.com/", dir + "/a" + FileUtils.getArchiveExtension()));
        assertTrue(manager.hasBookmark("Mini", "http://b.com/", dir + "/b.obml16"));
        FolderItem saved = manager.getCurrentFolder();
        assertEquals(2, saved.getCount());
        assertTrue(saved.getItem(0) instanceof WebviewSavedPage);
        assertTrue(saved.getItem(1) instanceof ObmlSavedPageItem);
        // Looking up the file URL returns the saved page, whose URL is the page's own; the root
        // keeps its 3 items, since saved pages go into their folder.
        assertEquals("http://b.com/", manager.findByUrl("file://" + dir + "/b.obml16").getUrl());
        assertEquals(3, manager.getRootFolder().getCount());
    }
}
