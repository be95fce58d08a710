/*
 * Walks the platform Browser provider's bookmark rows, those with bookmark = 1, and turns each row
 * with a non-empty URL into a SimpleBookmarkItem with a made-up negative id. The constructor opens
 * the cursor, each next() reads one row and advances, and close() releases the cursor, after which
 * hasNext is false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.opera.android.bookmarks.SimpleBookmarkItem;

import java.io.Closeable;
import java.util.Iterator;

public final class BrowserBookmarkIterator implements Closeable, Iterator {

    private Cursor cursor;
    private int titleColumn;
    private int urlColumn;
    /**
     * Counts the items made so far; the ids run -3, -4, -5 and so on, one per returned item.
     */
    private int offset;

    public BrowserBookmarkIterator(Context context, byte marker) {
        this(context);
    }

    @Override
    public final Object next() {
        return readItem();
    }

    private BrowserBookmarkIterator(Context context) {
        Uri bookmarksUri = Browser.BOOKMARKS_URI;
        String[] columns = new String[]{Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL};

        try {
            cursor = context.getContentResolver().query(
                    bookmarksUri, columns, "bookmark = 1", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                titleColumn = cursor.getColumnIndex(Browser.BookmarkColumns.TITLE);
                urlColumn = cursor.getColumnIndex(Browser.BookmarkColumns.URL);
            }
        } catch (Throwable t) {
            close();
            throw t;
        }
    }

    @Override
    public final boolean hasNext() {
        // For an empty result isAfterLast is already true, so a provider with no bookmarks yields
        // nothing.
        return cursor != null && !cursor.isAfterLast();
    }

    public final SimpleBookmarkItem readItem() {
        String title = cursor.getString(titleColumn);
        String url = cursor.getString(urlColumn);
        // A row with a null or empty URL gives null and uses up no id, but the cursor still
        // advances, so next() can return null.
        SimpleBookmarkItem item = null;

        if (!TextUtils.isEmpty(url)) {
            item = SimpleBookmarkItem.create(-3L - offset, title, url);
            offset++;
        }

        cursor.moveToNext();
        return item;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
}
