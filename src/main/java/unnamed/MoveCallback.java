/*
 * Called with the items the runner in moveSelectionTo passes on; it moves their nodes into the
 * target folder through the fragment's history. The node list first goes through filterMovable
 * with the sync bookmark model. Entries are flagged collapsed only for the duration of the move.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class MoveCallback
        implements ItemsCallback {
    final BookmarkSelectionFragment fragment;
    final BookmarkFolder folder;

    MoveCallback(BookmarkSelectionFragment bookmarkSelectionFragment,
                 BookmarkFolder bookmarkFolder) {
        this.fragment = bookmarkSelectionFragment;
        this.folder = bookmarkFolder;
    }

    @Override
    public final void onItems(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ((BookmarkEntry) iterator.next()).collapsed = true;
        }
        List nodes = ActivityHelper.toNodes(list);
        ActivityHelper.filterMovable(nodes, SyncController.getBookmarkModel());
        this.fragment.history.moveBookmarks(nodes, this.folder);
        Iterator iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            ((BookmarkEntry) iterator2.next()).collapsed = false;
        }
    }
}
