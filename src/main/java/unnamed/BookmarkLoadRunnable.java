/*
 * Task that the manager's init hands to the background executor so that ActivityHelper loads the
 * bookmarks for the stored context off the calling thread.
 */
package unnamed;

import android.content.Context;

final class BookmarkLoadRunnable implements Runnable {

    final BookmarkManager manager;
    final Context context;

    BookmarkLoadRunnable(final BookmarkManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        ActivityHelper.loadBookmarks(context);
    }

}
