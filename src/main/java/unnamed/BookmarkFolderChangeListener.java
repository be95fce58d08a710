/*
 * Keeps a BookmarkFolderFragment's shown folder in step with bookmark changes. Each add, remove or
 * move goes through handleFolderChange, which refreshes the fragment when the changed parent is
 * the shown folder and then calls goUp until the shown folder is selectable or none is left.
 * Removals first leave a shown folder that was itself removed. A reset goes up once from any shown
 * folder.
 */
package unnamed;

import java.util.Collection;

final class BookmarkFolderChangeListener extends SimpleHistoryListener {
	final BookmarkFolderFragment owner;

	BookmarkFolderChangeListener(BookmarkFolderFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemAdded(BookmarkNode item, BookmarkFolder parent) {
		handleFolderChange(parent);
	}

	@Override
	public final void onItemRemoved(BookmarkNode child, BookmarkFolder parent) {
		// This runs before handleFolderChange, so a removed shown folder is left before the parent
		// is compared with the shown folder.
		FolderEntry selected = (FolderEntry) owner.folder;
		if (selected != null && child.equals((BookmarkFolder) selected.node)) {
			owner.goUp();
		}

		handleFolderChange(parent);
	}

	private void handleFolderChange(BookmarkFolder parent) {
		FolderEntry selected = (FolderEntry) owner.folder;
		if (selected != null && ((BookmarkFolder) selected.node).equals(parent)) {
			owner.refresh();
		}

		while (selected != null && !owner.isSelectable(selected)) {
			owner.goUp();
			// This re-reads owner.folder after each goUp, so the next test sees the entry that
			// goUp left.
			selected = (FolderEntry) owner.folder;
		}
	}

	@Override
	public final void onItemsRemoved(Collection children,
			BookmarkFolder parent) {
		FolderEntry selected = (FolderEntry) owner.folder;
		if (selected != null && children.contains((BookmarkFolder) selected.node)) {
			owner.goUp();
		}

		handleFolderChange(parent);
	}

	/**
	 * Both the source folder and the destination folder are checked.
	 */
	@Override
	public final void onItemMoved(BookmarkNode child, BookmarkFolder fromParent,
			BookmarkFolder toParent) {
		handleFolderChange(fromParent);
		handleFolderChange(toParent);
	}

	@Override
	public final void onItemsMoved(Collection children, BookmarkFolder fromParent,
			BookmarkFolder toParent) {
		handleFolderChange(fromParent);
		handleFolderChange(toParent);
	}

	@Override
	public final void onReset() {
		FolderEntry selected = (FolderEntry) owner.folder;
		if (selected != null) {
			owner.goUp();
		}
	}
}
