/*
 * Connects the app's bookmark types to a native BookmarkModel taken from the sync controller. The
 * constructor waits for sync data through SyncReadyCallback, which installs the model and attaches
 * BookmarkModelObserver2. Until the model is loaded, tasks passed to runWhenLoaded are queued in
 * deferredTasks. Edits reach the native model through wrapper nodes, and the observer turns native
 * callbacks into listener events. Bulk remove and move switch the observer off and send one
 * combined event instead. The user root and bookmark bar wrappers are built lazily from the model
 * and cached, so bookmarkModel must be set first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.bookmarks.SimpleBookmark;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class BookmarkManager extends AbstractBookmarkManager {

    /**
     * Pending sync-ready callback; the callback sets this to null once it has run.
     */
    SyncReadyObserver syncObserver;
    protected BookmarkModel bookmarkModel;
    private SharedPreferences preferences;
    private BookmarkNode unsortedNode;
    private BookmarkFolderNode barFolder;
    private BookmarkFolderNode userRootFolder;
    /**
     * Forwards change events to the listeners added through registerListener.
     */
    final CompositeBookmarkListener changeNotifier = new CompositeBookmarkListener();
    /**
     * Holds tasks until the model is loaded; its done flag is what isLoaded reports.
     */
    final RunOnce deferredTasks = new RunOnce();
    /**
     * Its enabled flag is turned off by removeBookmarks and moveBookmarks to silence per-node
     * events.
     */
    final BookmarkModelObserver2 modelObserver = new BookmarkModelObserver2(this);

    public BookmarkManager() {
        syncObserver = new SyncReadyCallback(this);
        ServiceLocator.getSyncController();
        // If sync data already exists, the callback runs at once; otherwise it is registered and
        // removes itself when it fires.
        if (SyncController.hasSyncData()) syncObserver.syncIsReady();
        else {
            ServiceLocator.getSyncController();
            SyncController.addReadyObserver(syncObserver);
        }
    }

    @Override
    public final BookmarkFolder getRootFolder() {
        return getUserRootFolder();
    }

    @Override
    public final Bookmark addBookmark(Bookmark entry, BookmarkFolder folder) {
        return createEntry(entry, folder);
    }

    @Override
    public final void init(Context context) {
        // Must run before the UI-flag methods below, which read and write these preferences.
        preferences = ServiceLocator.getSharedPreferences(PreferenceFile.BOOKMARKS);
        // The migration writes into bookmarkModel, so it is queued to run only after the model has
        // loaded.
        if (AdFilter.isMigrationPending(StoreType.BREAM_BOOKMARKS)) runWhenLoaded(new BreamBookmarksRunnable(this, context));
        ServiceLocator.getBackgroundExecutor().execute(new BookmarkLoadRunnable(this, context));
    }

    @Override
    public final void setBookmarksUiShown() {
        preferences.edit().putBoolean("bm_ui", true).apply();
    }

    @Override
    public final void setSyncUiShown() {
        preferences.edit().putBoolean("sync_ui", true).apply();
    }

    @Override
    public final boolean isBookmarksUiShown() {
        return preferences.getBoolean("bm_ui", false);
    }

    @Override
    public final boolean isSyncUiShown() {
        return preferences.getBoolean("sync_ui", false);
    }

    @Override
    public final void commitPendingChanges() {
        // Relies on bookmarkModel having been set by the sync-ready callback.
        BookmarkModel.nativeCommitPendingChanges(bookmarkModel.nativePtr);
    }

    /**
     * Deletes depth first, removing a folder's children from last to first so that the remaining
     * indices stay valid before the folder itself goes. The user root is kept, and the trash
     * folder is emptied rather than removed.
     */
    private void applyEntry(BookmarkNodeWrapper entry) {
        if (entry instanceof BookmarkFolderNode) {
            BookmarkFolderNode folder = (BookmarkFolderNode) entry;
            java.util.List list = folder.getChildren();
            for (int index = list.size() - 1; index >= 0; index--) applyEntry((BookmarkNodeWrapper) list.get(index));
            if (!folder.equals(getUserRootFolder())) {
                if (folder.isTrashFolder()) ActivityHelper.emptyTrash(false);
                else folder.removeFrom(bookmarkModel);
            }
        }
        else entry.removeFrom(bookmarkModel);
    }

    /**
     * If the model is already loaded, runs the task now and returns null. Otherwise appends it to
     * the deferred list, creating the list on first use, and returns it so the caller can pass it
     * to cancelRunWhenLoaded.
     */
    @Override
    public final Runnable runWhenLoaded(final Runnable runnable) {
        RunOnce deferred = this.deferredTasks;
        if (deferred.done) {
            runnable.run();
            return null;
        }
        RunnableList list = deferred.task;
        if (list.runnables == null) list.runnables = new ArrayList();
        list.runnables.add(runnable);
        return runnable;
    }

    @Override
    public final boolean isLoaded() {
        return deferredTasks.done;
    }

    @Override
    public final void cancelRunWhenLoaded(final Runnable runnable) {
        final RunnableList list = deferredTasks.task;
        // A null task or a list that was never created is ignored.
        if (runnable != null && list.runnables != null) list.runnables.remove(runnable);
    }

    /**
     * Built once from the native user root node on first call, then cached.
     */
    public final BookmarkFolderNode getUserRootFolder() {
		if (userRootFolder == null) {
            BookmarkNode rootNode = BookmarkModel.nativeGetUserRootNode(bookmarkModel.nativePtr);
            userRootFolder = new BookmarkFolderNode(rootNode, FolderKind.USER_ROOT);
        }
        return userRootFolder;
    }

    public final BookmarkFolderNode getBookmarkBarFolder() {
		if (barFolder == null) {
            BookmarkNode barNode = BookmarkModel.nativeGetBookmarkBarNode(bookmarkModel.nativePtr);
            barFolder = new BookmarkFolderNode(barNode, FolderKind.BOOKMARK_BAR);
        }
        return barFolder;
    }

    /**
     * Cached raw native node; the observer uses it to decide which callbacks are relevant.
     */
    public final BookmarkNode getUnsortedNode() {
        if (unsortedNode == null) unsortedNode = BookmarkModel.nativeGetUnsortedNode(bookmarkModel.nativePtr);
		return unsortedNode;
	}

    private void refreshAndApplyEntry(BookmarkNodeWrapper entry) {
        entry.getParent();
        applyEntry(entry);
    }

    @Override
    public final void removeBookmarks(final Collection oldCollection) {
        Collection<Bookmark> newCollection = new ArrayList(oldCollection.size());
        BookmarkFolder commonParent = null;
        try {
            modelObserver.enabled = false;
            Iterator oldIterator = oldCollection.iterator();
            while (true) {
                if (!oldIterator.hasNext()) break;
                Bookmark entry = (Bookmark) oldIterator.next();
                commonParent = parentOf(commonParent, entry);
                newCollection.add(SimpleBookmark.copyOf(entry));
                refreshAndApplyEntry((BookmarkNodeWrapper) entry);
            }
        } finally {
            // Restored in finally so that an exception partway through does not leave the observer
            // silenced.
            modelObserver.enabled = true;
        }
        if (!oldCollection.isEmpty()) changeNotifier.onItemsRemoved(newCollection, commonParent);
    }

    @Override
    public final void updateBookmark(final Bookmark entry, final BookmarkFolder folderEntry, int returnIndex) {
        BookmarkNodeWrapper backingEntry = (BookmarkNodeWrapper) getBookmark(entry.getId());
        BookmarkFolderNode oldParent = backingEntry.getParent();
        int oldIndex = oldParent.getChildren().indexOf(backingEntry);
        int newIndex;
        // A returnIndex of -2 keeps the current position, -1 passes -1 to move, and any other
        // value is used as the target index.
        switch (returnIndex) {
            case -2: newIndex = oldIndex;  break;
            case -1: newIndex = -1; break;
            default: newIndex = returnIndex; break;
        }
        // first means the folder changes; second means a valid current index differs from the
        // requested one.
        boolean first = !oldParent.equals(folderEntry);
        boolean second = oldIndex >= 0 && oldIndex != returnIndex;
        if (!TextUtils.equals(backingEntry.getTitle(), entry.getTitle())) BookmarkModel.nativeSetTitle(bookmarkModel.nativePtr, backingEntry.node, entry.getTitle());
        if (!backingEntry.isFolder()) {
            SearchRequest oldUrlData = ((BookmarkItemNode) backingEntry).getUrlData();
            SearchRequest newUrlData = ((BookmarkItem)entry).getUrlData();
            // Only the title field of the two requests is compared and converted, so the URL is
            // rewritten only when that field differs.
            if (!TextUtils.equals(oldUrlData.title, newUrlData.title)) {
                BookmarkItemNode backingItemNode = (BookmarkItemNode) backingEntry;
    			BookmarkModel.nativeSetUrl(bookmarkModel.nativePtr, backingItemNode.node, ActivityHelper.toGurl(newUrlData.title, backingItemNode.getUrlData()));
            }
        }
        // A change of folder always moves the entry. Within the same folder a move happens only if
        // newIndex differs from oldIndex. For example, returnIndex -2 makes newIndex equal
        // oldIndex, so nothing moves even though second is true.
        if (first) ((BookmarkFolderNode) folderEntry).move(bookmarkModel, backingEntry, newIndex);
        else if (second && oldIndex != newIndex) ((BookmarkFolderNode)folderEntry).move(bookmarkModel,
            backingEntry, newIndex);
    }

    @Override
    public final void moveBookmarks(final Collection oldCollection, final BookmarkFolder folderEntry) {
        Collection<Bookmark> newCollection = oldCollection;
        if (oldCollection.size() > 1) { //SORT BY CURRENT ITEM INDICES IN THE PARENT FOLDER, HIGHEST FIRST
            newCollection = new ArrayList(oldCollection);
            Collections.sort((java.util.List) newCollection,
                Collections.reverseOrder(new BookmarkIndexComparator()));
        }
        BookmarkFolder sourceParent = null;
        try {
            modelObserver.enabled = false;
            BookmarkFolderNode destinationFolder = (BookmarkFolderNode) folderEntry;
            Iterator newIterator = newCollection.iterator();
            while (newIterator.hasNext()) {
                Bookmark entry = (Bookmark) newIterator.next();
                sourceParent = parentOf(sourceParent, entry);
                // Each entry is placed at index -1 while per-node events are off.
                destinationFolder.move(bookmarkModel, (BookmarkNodeWrapper) entry, -1);
            }
        } finally {
            modelObserver.enabled = true;
        }
        // Listeners get the original, unsorted collection and the first entry's parent as the
        // source folder.
        changeNotifier.onItemsMoved(oldCollection, sourceParent, folderEntry);
    }

    /**
     * Keeps the first parent seen: for entries from folders A and then B, the result stays A.
     */
    private static BookmarkFolder parentOf(final BookmarkFolder parent, final Bookmark entry) {
        return parent == null ? entry.getParentFolder() : parent;
    }

    /**
     * Copies an entry recursively into the model, always inserting at index 0. A folder's children
     * are therefore created from last to first, so children a, b, c are added as c, b, a and end
     * up in order a, b, c.
     */
    private BookmarkNodeWrapper createEntry(final Bookmark entry, final BookmarkFolder folderEntry) {
        BookmarkFolderNode folder = (BookmarkFolderNode) folderEntry;
        if (entry.isFolder()) {
            BookmarkFolder newEntry = (BookmarkFolder) entry;
            BookmarkFolderNode backingEntry = BookmarkFolderNode.wrapFolder(bookmarkModel.addFolder(folder.targetNode(true), 0, newEntry.getTitle()));
            java.util.List<Bookmark> list = newEntry.getChildren();
            for (int i = list.size() - 1; i >= 0; i--) createEntry((Bookmark) list.get(i), backingEntry);
            return backingEntry;
        }
        else {
            BookmarkItem newEntry = (BookmarkItem) entry;
            SearchRequest urlData = newEntry.getUrlData();
            // The model adds no URL that can't be made valid and answers null, as the importer
            // checks; then nothing is added.
            BookmarkNode node = bookmarkModel.addUrl(folder.targetNode(false), 0, newEntry.getTitle(), ActivityHelper.toGurl(urlData.title, urlData));
            return node == null ? null : BookmarkItemNode.wrapItem(node);
        }
    }

    @Override
    public final void registerListener(final HistoryListener listener) {
        changeNotifier.listeners.add(listener);
    }

    @Override
    public final void unregisterListener(final HistoryListener listener) {
        changeNotifier.listeners.remove(listener);
    }

    @Override
    protected final int getInsertIndex(final Bookmark entry, final BookmarkFolder parent) {
        // In folders that sort folders first, a new folder goes to index 0 and an item goes right
        // after the existing folders; with 3 subfolders, an item is inserted at 3.
        if (parent.sortsFoldersFirst()) return entry.isFolder() ? 0 : ((BookmarkFolderNode)parent).folderChildCount();
        else return super.getInsertIndex(entry, parent);
    }

    @Override
    public final Bookmark getBookmark(final long oldChildId) {
        // If the superclass finds nothing, falls back to the bookmark bar: the bar itself when its
        // id matches, otherwise a search beneath it with ActivityHelper.findById.
        Bookmark oldChild = super.getBookmark(oldChildId);
        if (oldChild == null) {
            BookmarkFolderNode newChild = getBookmarkBarFolder();
            oldChild = newChild;
            if (newChild.getId() != oldChildId) oldChild = ActivityHelper.findById(oldChildId, newChild, true);
        }
        return oldChild;
    }

}
