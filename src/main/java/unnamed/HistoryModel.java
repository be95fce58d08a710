package unnamed;

import android.content.Context;

import java.util.Collection;

public interface HistoryModel {
    /** Log tag. */
    String TAG = HistoryModel.class.getSimpleName();

    void init(Context context);

    void commitPendingChanges();

    boolean isLoaded();

    boolean isBookmarksUiShown();

    void setBookmarksUiShown();

    /**
     * Callers treat a null result as a node that is no longer in the model.
     */
    Bookmark getBookmark(long id);

    BookmarkFolder getRootFolder();

    boolean isSyncUiShown();

    void updateBookmark(Bookmark bookmark, BookmarkFolder parent);

    void updateBookmark(Bookmark bookmark, BookmarkFolder parent, int index);

    Bookmark addBookmark(Bookmark bookmark, BookmarkFolder parent);

    void removeBookmarks(Collection bookmarks);

    void moveBookmarks(Collection bookmarks, BookmarkFolder folder);

    void setSyncUiShown();

    /**
     * Runs the runnable once the model is loaded. Returns null when it ran at once; otherwise a
     * handle that ItemModel keeps and passes to cancelRunWhenLoaded.
     */
    Runnable runWhenLoaded(Runnable runnable);

    void cancelRunWhenLoaded(Runnable runnable);

    /**
     * ItemModel and BookmarkFolderFragment each pair their registrations with an unregister call
     * in onDestroy.
     */
    void registerListener(HistoryListener listener);

    void unregisterListener(HistoryListener listener);
}
