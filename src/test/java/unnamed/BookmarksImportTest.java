package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteCompatibilityWalFlags;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;
import com.opera.mini.android.Browser;

import driver.AppStart;
import driver.AppTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The import of the old app's bookmarks, tabs and records, which the first start of a process
 * offers when their database is in the app's data folder: in a class of its own, so that its start
 * is the first.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookmarksImportTest implements AppTestRunner.BeforeStart {
    /** The browser that starts after the import. */
    private static BrowserActivity browser;

    private static List<String> titles(BookmarkFolder folder) {
        List<String> titles = new ArrayList<>();
        for (Object child : folder.getChildren()) {
            titles.add(((Bookmark) child).getTitle());
        }
        return titles;
    }

    /** The old app's database, as RecordStreamSource reads it, with one folder and one bookmark. */
    @Override
    public void beforeStart(File dataDir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(48);
        writeFolder(out, "root", "", new String[] {"f1", "Recipes"}, new String[][] {{"b2", "Soup", "http://soup.example/"}});
        out.writeShort(0);
        writeKey(out, "2all");
        new File(dataDir, "databases").mkdirs();
        // A database opened before the app exists takes the defaults for the settings that Android
        // would read from the app.
        SQLiteCompatibilityWalFlags.init(null);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dataDir, "databases/operamini.db"), null);
        db.execSQL("CREATE TABLE rms (record_id INTEGER PRIMARY KEY, store TEXT, record BLOB)");
        ContentValues values = new ContentValues();
        values.put("store", "store2");
        values.put("record", bytes.toByteArray());
        db.insert("rms", null, values);
        // The history's and the passwords' records, and a settings record too short to read.
        insert(db, "store4", "4all", new byte[] {1, 2});
        insert(db, "store12", "cwand", new byte[] {3});
        insert(db, "store1", "1ssr", new byte[0]);
        db.close();
        // The old tabs, the second active: the first, before it, is dropped.
        TabSessionState tabs = new TabSessionState();
        tabs.activeIndex = 1;
        tabs.tabs.add(oldTab("http://gone.example/"));
        tabs.tabs.add(oldTab("http://a.example/", "http://b.example/"));
        tabs.tabs.add(oldTab("http://c.example/"));
        new File(dataDir, "files").mkdirs();
        try (DataOutputStream state = new DataOutputStream(new FileOutputStream(new File(dataDir, "files/legacystate.bin")))) {
            tabs.writeTo(state);
        }
    }

    private static void insert(SQLiteDatabase db, String store, String key, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(data);
        writeKey(out, key);
        ContentValues values = new ContentValues();
        values.put("store", store);
        values.put("record", bytes.toByteArray());
        db.insert("rms", null, values);
    }

    /** An old tab with these pages, at the last. */
    private static HistoryStore oldTab(String... urls) {
        HistoryStore tab = new HistoryStore();
        tab.version = urls.length;
        tab.entries = new ArrayList();
        for (String url : urls) {
            tab.entries.add(new HistoryEntry(url, url, ""));
        }
        tab.currentIndex = urls.length - 1;
        return tab;
    }

    /**
     * Continue on the intro, the upgrade screen's import dialog answered with the button, and the
     * old bookmarks that the browser then holds.
     */
    static List<String> answerImport(int button) throws InterruptedException {
        ActivityController<Browser> launcher = AppStart.launcher();
        launcher.get().findViewById(R.id.continue_button).performClick();
        AppStart.idle(1000);
        assertEquals(View.INVISIBLE, launcher.get().findViewById(R.id.retry_button).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Intent next = null;
        // The migrations run on a thread of their own; the browser starts when they end.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            AppStart.idle(100);
            next = shadowOf(launcher.get()).getNextStartedActivity();
        }
        assertNotNull("the browser starts", next);
        browser = AppStart.follow(next, MiniActivity.class).get();
        return titles(ServiceLocator.getSessionManager().getRootFolder());
    }

    @Test
    public void oldBookmarksTabsAndRecordsAreImportedOnFirstStart() throws InterruptedException {
        assertEquals(java.util.Arrays.asList("Recipes", "Soup"), answerImport(AlertDialog.BUTTON_POSITIVE));
        BookmarkFolder root = ServiceLocator.getSessionManager().getRootFolder();
        assertEquals("http://soup.example/", ((BookmarkItem) root.getChildren().get(1)).getUrlData().query);
        assertFalse(AdFilter.isMigrationPending(StoreType.BREAM_BOOKMARKS));
        assertTrue(NativeStore.hasData(SyncDataType.HISTORY, "all"));
        assertTrue(NativeStore.hasData(SyncDataType.WAND, "wand"));
        // The settings step failed, and it alone waits to run again.
        assertTrue(AdFilter.isMigrationPending(StoreType.SETTINGS));
        assertFalse(AdFilter.isMigrationPending(StoreType.TABS));

        List<String> urls = new ArrayList<>();
        for (Object tab : browser.browserFragment.getTabs()) {
            urls.add(((Tab) tab).getUrl());
        }
        assertEquals("[http://b.example/, http://c.example/]", urls.toString());
        Tab active = browser.browserFragment.getActiveTab();
        assertSame(browser.browserFragment.getTabs().get(0), active);
        assertEquals("an old tab without titles shows its page's", "b.example", active.getTitle());
        active.goBack();
        AppStart.idle(1000);
        assertEquals("http://a.example/", active.getUrl());
        assertEquals("a.example", active.getTitle());
    }

    /** A stored folder: its header, one subfolder holding nothing, and its bookmarks. */
    private static void writeFolder(DataOutputStream out, String id, String title, String[] folder, String[][] items)
            throws IOException {
        out.writeInt(0);
        out.writeByte(0);
        writeString(out, id);
        writeString(out, title);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeShort(folder == null ? 0 : 1);
        if (folder != null) {
            writeFolder(out, folder[0], folder[1], null, new String[0][]);
        }
        out.writeShort(items.length);
        for (String[] item : items) {
            out.writeInt(0);
            out.writeByte(0);
            writeString(out, item[0]);
            writeString(out, item[1]);
            out.writeBoolean(false);
            writeString(out, item[2]);
            out.writeShort(0);
        }
        out.writeShort(0);
    }

    private static void writeString(DataOutputStream out, String text) throws IOException {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        out.writeShort(utf8.length);
        out.write(utf8);
    }

    private static void writeKey(DataOutputStream out, String key) throws IOException {
        byte[] utf8 = key.getBytes(StandardCharsets.UTF_8);
        out.write(utf8);
        out.writeShort(utf8.length);
    }
}
