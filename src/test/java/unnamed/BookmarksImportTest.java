package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import driver.AppStart;
import driver.AppTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The import of the old app's bookmarks, which the first start of a process does: in a class of
 * its own, so that its start is the first.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarksImportTest {
    private static List<String> titles(BookmarkFolder folder) {
        List<String> titles = new ArrayList<>();
        for (Object child : folder.getChildren()) {
            titles.add(((Bookmark) child).getTitle());
        }
        return titles;
    }

    @Test
    public void oldBookmarksAreImportedOnFirstStart() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(48);
        writeFolder(out, "root", "", new String[] {"f1", "Recipes"}, new String[][] {{"b2", "Soup", "http://soup.example/"}});
        out.writeShort(0);
        writeKey(out, "2all");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("operamini.db"), null);
        db.execSQL("CREATE TABLE rms (record_id INTEGER PRIMARY KEY, store TEXT, record BLOB)");
        ContentValues values = new ContentValues();
        values.put("store", "store2");
        values.put("record", bytes.toByteArray());
        db.insert("rms", null, values);
        db.close();

        AppStart.browser();
        AppStart.idle(1000);
        BookmarkFolder root = ServiceLocator.getSessionManager().getRootFolder();
        assertEquals(java.util.Arrays.asList("Recipes", "Soup"), titles(root));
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
