/*
 * Runnable that rebuilds the fragment's tabs through showTabs, skipped when the fragment is
 * detached.
 */
package unnamed;

final class BookmarkRefreshRunnable implements Runnable {
  final BookmarkObserver owner;

  BookmarkRefreshRunnable(BookmarkObserver bookmarkObserver) {
  owner = bookmarkObserver;
}
  @Override
  public void     run() {
    if (!owner.owner.isDetached()) {
      owner.owner.showTabs();
    }
  }
}
