/*
 * Folder-picker listener created by editSelection, with the checked nodes given to its
 * FolderSelectionFilter base. When a folder is picked, copy mode adds each checked bookmark to
 * that folder and refreshes the list. Move mode hands the folder to moveSelectionTo. Both end by
 * returning the fragment to NORMAL.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class CopyTask extends FolderSelectionFilter {
    final boolean copy;
    final BookmarkSelectionFragment fragment;

    CopyTask(final BookmarkSelectionFragment fragment, final List checkedItems,
    final boolean copy) {
        super(checkedItems);
        this.fragment = fragment;
        this.copy = copy;
    }

    @Override
    public final void onItemPicked(Object item) {
        FolderEntry result = (FolderEntry) item;
        if (this.copy) {
            for (Iterator iterator = Collections.unmodifiableList(this.fragment.selection.items).iterator(); iterator.hasNext();) {
                BookmarkEntry entry = (BookmarkEntry) iterator.next();
                this.fragment.history.addBookmark((Bookmark) entry.node, (BookmarkFolder) result.node);
            }
            this.fragment.getAdapter().refresh();
        } else {
            this.fragment.moveSelectionTo((BookmarkFolder) result.node);
        }
        // Must come last: both branches read the fragment's selection, and NORMAL clears it.
        this.fragment.setMode(SelectionMode.NORMAL);
    }

}
