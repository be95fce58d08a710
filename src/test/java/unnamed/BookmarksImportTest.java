package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
 * The import of the old app's bookmarks, which the first start of a process offers when their
 * database is in the app's data folder: in a class of its own, so that its start is the first.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookmarksImportTest implements AppTestRunner.BeforeStart {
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
        db.close();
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
        AppStart.follow(next, MiniActivity.class);
        return titles(ServiceLocator.getSessionManager().getRootFolder());
    }

    @Test
    public void oldBookmarksAreImportedOnFirstStart() throws InterruptedException {
        assertEquals(java.util.Arrays.asList("Recipes", "Soup"), answerImport(AlertDialog.BUTTON_POSITIVE));
        BookmarkFolder root = ServiceLocator.getSessionManager().getRootFolder();
        assertEquals("http://soup.example/", ((BookmarkItem) root.getChildren().get(1)).getUrlData().query);
        assertFalse(AdFilter.isMigrationPending(StoreType.BREAM_BOOKMARKS));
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
