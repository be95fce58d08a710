/*
 * Bookmark model observer that waits for extensive bookmark changes to end. It then unregisters
 * itself and posts a BookmarkRefreshRunnable on the fragment's loading view to rebuild the tabs,
 * ignoring every other bookmark callback.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

final class BookmarkObserver extends BookmarkModel.Observer {
  final AbstractTabFragment owner;

  //- BookmarkObserver() -------------------------------------------------------------------------
  BookmarkObserver(AbstractTabFragment abstractTabFragment) {
    super();
    owner = abstractTabFragment;
    // Stored in the fragment so that onDestroyView can unregister it.
    abstractTabFragment.bookmarkObserver = BookmarkObserver.this;
    ServiceLocator.getSyncController();
    SyncController.getBookmarkModel().addObserver(BookmarkObserver.this);
  }

  /**
   * Removes the native observer through the model's native pointer and zeroes nativeObserver;
   * clearing owner.bookmarkObserver first keeps onDestroyView from unregistering it a second time.
   */
  final void      unregister() {
    owner.bookmarkObserver = null;
    ServiceLocator.getSyncController();
    BookmarkModel bookmarkModel = SyncController.getBookmarkModel();
    long nativeModel = bookmarkModel.nativePtr;
    BookmarkModel.nativeRemoveObserver(nativeModel, BookmarkObserver.this.nativeObserver);
    BookmarkObserver.this.nativeObserver = 0L;
  }
  @Override
  public void     bookmarkAllUserNodesRemoved() {
  }
  @Override
  public void     extensiveBookmarkChangesEnded() {
    unregister();
    // Posting to the view queue runs the refresh on the UI thread after this callback has
    // returned.
    owner.loadingView.post(
      new BookmarkRefreshRunnable(BookmarkObserver.this));
  }
  @Override
  public void     bookmarkNodeAdded(BookmarkNode parent, int index) {
  }
  @Override
  public void     bookmarkNodeChanged(BookmarkNode node) {
  }
  @Override
  public void     bookmarkNodeChildrenReordered(BookmarkNode node) {
  }
  @Override
  public void     bookmarkNodeMoved(
    BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex) {
  }
  @Override
  public void     bookmarkNodeRemoved(
    BookmarkNode parent, int oldIndex, BookmarkNode node) {
  }
  @Override
  public void     bookmarkModelLoaded(boolean ignoringCache) {
  }
}
