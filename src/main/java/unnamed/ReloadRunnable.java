/*
 * Deferred call to applyOperation with a fixed list and private flag. openSelectedItems gives it
 * to the confirmation dialog it shows for more than 8 bookmarks.
 */
package unnamed;

import java.util.List;

final class ReloadRunnable
        implements Runnable {
    final List items;
    final boolean isPrivate;
    final BookmarkSelectionFragment fragment;

    ReloadRunnable(BookmarkSelectionFragment fragment,
                   List list,
                   boolean isPrivate) {
        this.fragment = fragment;
        this.items = list;
        this.isPrivate = isPrivate;
    }

    @Override
    public final void run() {
        this.fragment.applyOperation(this.items, this.isPrivate);
    }
}
