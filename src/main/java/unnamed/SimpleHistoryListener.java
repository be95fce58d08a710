/*
 * Folder changes, single and bulk adds, removes, moves and edits, and a full reset all arrive here
 * with empty bodies, so a subclass overrides only what it reacts to.
 */
package unnamed;

import java.util.Collection;

/**
 * A HistoryListener that ignores every change; subclasses override the ones they react to.
 */
public abstract class SimpleHistoryListener implements HistoryListener {
	@Override
	public void onFolderChanged(BookmarkFolder folder) {
	}

	@Override
	public void onItemRemoved(BookmarkNode node, BookmarkFolder parent) {
	}

	/**
	 * A subclass that overrides onItemRemoved still gets nothing here until it overrides this bulk
	 * form too.
	 */
	@Override
	public void onItemsRemoved(Collection nodes, BookmarkFolder parent) {
	}

	@Override
	public void onItemAdded(BookmarkNode node, BookmarkFolder parent) {
	}

	@Override
	public void onItemMoved(BookmarkNode node, BookmarkFolder fromParent, BookmarkFolder toParent) {
	}

	@Override
	public void onItemsMoved(Collection nodes, BookmarkFolder fromParent, BookmarkFolder toParent) {
	}

	@Override
	public void onItemChanged(BookmarkNode node, BookmarkFolder parent) {
	}

	@Override
	public void onReset() {
	}
}
