/*
 * Callbacks that HistoryModel makes to registered listeners when nodes are added, changed, removed
 * or moved, singly or in batches, when a folder changes, and on a full reset.
 */
package unnamed;

import java.util.Collection;

public interface HistoryListener {
	void onFolderChanged(BookmarkFolder folder);

	void onItemRemoved(BookmarkNode node, BookmarkFolder parent);

	void onItemsRemoved(Collection nodes, BookmarkFolder parent);

	void onItemAdded(BookmarkNode node, BookmarkFolder parent);

	void onItemMoved(BookmarkNode node, BookmarkFolder fromParent, BookmarkFolder toParent);

	void onItemsMoved(Collection nodes, BookmarkFolder fromParent, BookmarkFolder toParent);

	void onItemChanged(BookmarkNode node, BookmarkFolder parent);

	void onReset();
}
