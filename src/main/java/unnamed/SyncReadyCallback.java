/*
 * Runs once sync data exists: takes the bookmark model from the sync controller, attaches the
 * manager's observer, unregisters itself and clears the manager's reference to it. If the model
 * already reports loaded, the deferred tasks run here instead of waiting for the observer's load
 * callback.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;

final class SyncReadyCallback extends SyncReadyObserver {

    final BookmarkManager bookmarkManager;

    SyncReadyCallback(final BookmarkManager manager) {
        super();
        bookmarkManager = manager;
    }

    @Override
    public final void syncIsReady() {
        BookmarkManager manager = bookmarkManager;
        ServiceLocator.getSyncController();
        manager.bookmarkModel = SyncController.getBookmarkModel();
        bookmarkManager.bookmarkModel.addObserver(bookmarkManager.modelObserver);
        ServiceLocator.getSyncController();
        SyncController.removeReadyObserver(this);
        bookmarkManager.syncObserver = null;
        if (BookmarkModel.nativeIsLoaded(bookmarkManager.bookmarkModel.nativePtr)) bookmarkManager.deferredTasks.runOnce();
    }

}
