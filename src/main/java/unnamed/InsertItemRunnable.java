/*
 * Expands a folder in the view's adapter, then starts the highlight animation on it with the
 * view's invalidate runnable.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class InsertItemRunnable implements Runnable {
    final SyncedFavoriteListView view;
    final FolderItem item;

    public InsertItemRunnable(SyncedFavoriteListView view, FolderItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        // Expanding first means the folder's child rows are already in the adapter when the
        // highlight starts.
        view.getFavoriteAdapter().setFolderExpanded(item, true);
        view.animateHighlight(view, item, view.getInvalidateRunnable(view));
    }
}
