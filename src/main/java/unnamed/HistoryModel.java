package unnamed;

import android.content.Context;

import java.util.Collection;

public interface HistoryModel {
    /** Log tag. */
    String TAG = HistoryModel.class.getSimpleName();

    void load(Context context);

    void save();

    boolean isLoaded();

    boolean hasChanges();

    void reload();

    /**
     * Callers treat a null result as a node that is no longer in the model.
     */
    BookmarkNode findNode(long id);

    BookmarkFolderNode getRootFolder();

    void refresh();

    void updatePosition(BookmarkNode node, int position);

    void insertEntry(BookmarkNode toInsert, BookmarkFolderNode parent, int position);

    BookmarkFolderNode createFolder(BookmarkFolderNode newFolder, BookmarkFolderNode parent);

    void removeEntries(Collection children, BookmarkFolderNode parent);

    BookmarkNode moveEntry(BookmarkNode item, BookmarkFolderNode folder);

    SearchNode createItem(SearchNode child, BookmarkFolderNode root);

    void removeEntry(BookmarkNode toRemove, BookmarkFolderNode parent);

    void removeAll(Collection folders);

    /**
     * ItemModel keeps the returned wrapper and passes that same object to removeRunnable.
     */
    Runnable wrapRunnable(Runnable runnable);

    void removeRunnable(Runnable runnable);

    /**
     * ItemModel and BookmarkFolderFragment each pair their registrations with an unregister call
     * in onDestroy.
     */
    void registerListener(HistoryListener listener);

    void unregisterListener(HistoryListener listener);
}
