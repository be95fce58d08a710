package unnamed;

import java.util.Collection;

/**
 * The change listeners shown react only to removals, additions, moves and resets.
 */
public interface HistoryListener {
	void onFolderChanged(BookmarkFolderNode folder);

	void onItemRemoved(BookmarkNode node, BookmarkFolderNode parent);

	void onItemsRemoved(Collection nodes, BookmarkFolderNode parent);

	void onItemAdded(BookmarkNode node, BookmarkFolderNode parent);

	void onItemMoved(BookmarkNode node, BookmarkFolderNode fromParent, BookmarkFolderNode toParent);

	void onItemsMoved(Collection nodes, BookmarkFolderNode fromParent, BookmarkFolderNode toParent);

	void onItemChanged(BookmarkNode node, BookmarkFolderNode parent);

	void onReset();
}
