/*
 * Observer that actionModeHelper calls with entries reported removed; it deletes their nodes
 * through the fragment's history. Entries are flagged collapsed only while removeBookmarks runs.
 * The adapter is refreshed only when at least one non-folder was removed and the current folder
 * sorts folders first and is a BookmarkFolderNode whose unsortedCount() is zero.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class DropCallback
        implements SelectionObserver {
    final BookmarkAdapter adapter;
    final BookmarkSelectionFragment fragment;

    DropCallback(BookmarkSelectionFragment bookmarkSelectionFragment,
                 BookmarkAdapter bookmarkAdapter) {
        this.fragment = bookmarkSelectionFragment;
        this.adapter = bookmarkAdapter;
    }

    @Override
    public final void onItemsRemoved(List list) {
        List nodes = ActivityHelper.toNodes(list);
        boolean bl = false;
        Iterator<BookmarkEntry> iterator = list.iterator();
        while (iterator.hasNext()) {
            boolean bl2;
            BookmarkEntry bookmarkEntry = iterator.next();
            bookmarkEntry.collapsed = true;
            if (!bookmarkEntry.isFolder()) {
                bl2 = true;
                bl = bl2 | bl;
                continue;
            }
            bl2 = false;
            bl = bl2 | bl;
        }
        this.fragment.history.removeBookmarks(nodes);
        Iterator<BookmarkEntry> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            BookmarkEntry entry = iterator2.next();
            entry.collapsed = false;
        }
        BookmarkFolder folder = this.adapter.folder;
        // Example: removing only folders never refreshes; removing one bookmark from a
        // folders-first BookmarkFolderNode with unsortedCount() 0 does.
        if ((bl) && (folder.sortsFoldersFirst()) && (folder instanceof BookmarkFolderNode) && (((BookmarkFolderNode)folder).unsortedCount() == 0)) {
            this.adapter.refresh();
        }
    }
}
