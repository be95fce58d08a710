/*
 * Collapses a folder with animation. It pins the view's offset at the current scroll offset,
 * removes the folder's rows from the adapter, and then animates the offset toward the height those
 * rows took.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class RemoveItemRunnable implements Runnable {
    final SyncedFavoriteListView view;
    final FolderItem item;

    public RemoveItemRunnable(SyncedFavoriteListView view, FolderItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        // The offset is pinned first so the list does not jump when the rows disappear.
        view.setOffsetOf(view, view.getScrollOffset(view));
        view.getFavoriteAdapter().setFolderExpanded(item, false);
        // Row height times child count; for example, 48 per row with 3 children gives 144.
        float totalHeight = view.getItemHeight(view) * item.getCount();
        view.animateOffsetTo(view, item, totalHeight, view.getInvalidateRunnable(view));
    }
}
