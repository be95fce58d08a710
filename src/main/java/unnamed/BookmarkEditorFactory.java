/*
 * Builds the edit fragment for one bookmark node. The isFolder flag picks the folder or item
 * editor, which receives the node (cast to Bookmark) and the parent field, so set parent before
 * createFragment.
 */
package unnamed;

public final class BookmarkEditorFactory {
	private final BookmarkNode node;
	BookmarkFolder parent;
	private boolean isFolder;

	BookmarkEditorFactory(BookmarkNode node, boolean isFolder) {
		this.node = node;
		this.isFolder = isFolder;
	}

	public final BookmarkEditFragment createFragment() {
		BookmarkEditFragment fragment = isFolder ? new BookmarkFolderEditFragment() : new BookmarkItemEditFragment();
		return BookmarkEditFragment.withArguments((Bookmark) node, parent, fragment);
	}
}
