/*
 * Turns native BookmarkModel callbacks into events on the manager's changeNotifier, ignoring nodes
 * outside the user root and unsorted trees. A load callback runs the manager's deferred tasks.
 * While enabled is false, bulk edits by the manager produce no per-node events. During extensive
 * changes, the add event for a node appended at the end of its parent is held as a PendingMove.
 * Every later callback flushes it first, and a move of that same node to index 0 of the same
 * folder is then not reported as a reorder.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel.Observer;
import com.opera.android.bookmarks.BookmarkNode;

final class BookmarkModelObserver2 extends Observer {

    private boolean inExtensiveChange;
    final BookmarkManager manager;
    boolean enabled = true;
    private PendingMove pendingMove;

    @Override
    public final void bookmarkModelLoaded(final boolean loaded) {
        manager.deferredTasks.runOnce();
    }

    @Override
    public final void extensiveBookmarkChangesBeginning() {
        inExtensiveChange = true;
    }

    @Override
    public final void extensiveBookmarkChangesEnded() {
        flushPendingMove();
        inExtensiveChange = false;
    	BookmarkManager manager2 = manager;
        // After the batch, an empty bookmark bar that is not visible is reported as removed from
        // the user root.
        if (ActivityHelper.isBookmarkBarEmpty(manager2) && !ActivityHelper.isBookmarkBarVisible(manager2))
            manager.changeNotifier.onItemRemoved(manager.getBookmarkBarFolder(), manager.getUserRootFolder());
    }

    BookmarkModelObserver2(final BookmarkManager manager2) {
        super();
        manager = manager2;
    }

    /**
     * A node counts only if it lies under the user root or the unsorted node.
     */
    private boolean isRelevant(final BookmarkNode node) {
        return node.isDescendantOf(manager.getUserRootFolder().node)
        		|| node.isDescendantOf(manager.getUnsortedNode());
    }

    private void flushPendingMove() {
        if (pendingMove != null) {
            manager.changeNotifier.onItemAdded(pendingMove.from, pendingMove.to);
            pendingMove = null;
        }
    }

    @Override
    public final void bookmarkNodeAdded(final BookmarkNode parent, final int index) {
        if (isRelevant(parent)) {
            flushPendingMove();
            BookmarkNodeWrapper entry = BookmarkNodeWrapper.wrap(parent.getChild(index));
            BookmarkFolderNode parentEntry = BookmarkFolderNode.wrapFolder(parent);
            // during extensive changes, the notification for a node appended last is held back
            if (enabled && inExtensiveChange && BookmarkNode.nativeGetSize(parent.nativePointer) - 1 == index) pendingMove = new PendingMove(entry, parentEntry);
            // pendingMove can be non-null here only if it was set just above, because the flush
            // cleared it; a held-back add is therefore not sent yet.
            if (enabled && pendingMove == null) manager.changeNotifier.onItemAdded(entry, parentEntry);
        }
    }

    @Override
    public final void bookmarkNodeRemoved(final BookmarkNode parent, final int oldIndex, final BookmarkNode node) {
        if (isRelevant(parent)) {
            flushPendingMove();
            BookmarkNodeWrapper entry = BookmarkNodeWrapper.wrap(node);
            BookmarkFolderNode parentEntry = BookmarkFolderNode.wrapFolder(parent);
            if (enabled) manager.changeNotifier.onItemRemoved(entry, parentEntry);
        }
    }

    @Override
    public final void bookmarkNodeChanged(final BookmarkNode node) {
        if (isRelevant(node)) {
            flushPendingMove();
            BookmarkNodeWrapper entry = BookmarkNodeWrapper.wrap(node);
            BookmarkFolderNode parentEntry = BookmarkFolderNode.wrapFolder(BookmarkNode.nativeGetParent(node.nativePointer));
            if (enabled) manager.changeNotifier.onItemChanged(entry, parentEntry);
        }
    }

    @Override
    public final void bookmarkNodeChildrenReordered(final BookmarkNode node) {
        if (isRelevant(node)) {
            flushPendingMove();
            BookmarkFolderNode entry = BookmarkFolderNode.wrapFolder(node);
            if (enabled) manager.changeNotifier.onFolderChanged(entry);
        }
    }

    @Override
    public final void bookmarkNodeMoved(final BookmarkNode from, final int oldIndex,
        final BookmarkNode into, final int index) {
        // A move across the relevance boundary is reported as a plain add or remove.
        if (!isRelevant(from)) {
            if (isRelevant(into)) bookmarkNodeAdded(into, index);
        }
        else if (!isRelevant(into)) bookmarkNodeRemoved(from, oldIndex, into.getChild(index));
        else {
            BookmarkNodeWrapper entry = BookmarkNodeWrapper.wrap(into.getChild(index));
            BookmarkFolderNode oldParentEntry = BookmarkFolderNode.wrapFolder(from);
            BookmarkFolderNode newParentEntry = BookmarkFolderNode.wrapFolder(into);
            boolean parentChanged = !oldParentEntry.equals(newParentEntry);
            // A same-folder move counts as a reorder unless it is the held-back node landing at
            // index 0 of the same folder. For example, a node appended and then moved to the top
            // yields one onItemAdded and no onFolderChanged.
            boolean shouldAdd = parentChanged
            		|| pendingMove == null
                    || !pendingMove.from.equals(entry)
                    || !pendingMove.to.equals(newParentEntry)
                    || index != 0;
            flushPendingMove();
            if (enabled) {
                if (parentChanged) manager.changeNotifier.onItemMoved(entry, oldParentEntry, newParentEntry);
                else if (shouldAdd) manager.changeNotifier.onFolderChanged(newParentEntry);
            }
        }
    }

    @Override
    public final void bookmarkAllUserNodesRemoved() {
        flushPendingMove();
        if (enabled) manager.changeNotifier.onReset();
    }

}
