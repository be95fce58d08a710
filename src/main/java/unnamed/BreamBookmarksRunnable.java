/*
 * Migrates legacy bookmarks into the manager's model and is queued by init through runWhenLoaded.
 * The store is marked migrated only when a handler exists and returns SUCCESS; otherwise it stays
 * pending.
 */
package unnamed;

import android.content.Context;

final class BreamBookmarksRunnable implements Runnable {

    final BookmarkManager manager;
    final Context context;

    BreamBookmarksRunnable(final BookmarkManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        MigrationStep migrator = ServiceLocator.getRequestHandler(StoreType.BREAM_BOOKMARKS);
        if (migrator != null && migrator.migrate(context,
            new BookmarkRootHolder(manager.bookmarkModel)) == ActionResult.SUCCESS) {
                AdFilter.markMigrated(StoreType.BREAM_BOOKMARKS);
            }
    }

}
