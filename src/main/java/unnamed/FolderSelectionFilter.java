/*
 * Decides which folders a chooser may select. A folder is refused if it equals one of the filter
 * folders or lies beneath one. Null and non-folder entries in the list never refuse a folder, so
 * an empty list allows every folder.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class FolderSelectionFilter implements FolderSelectionListener {
	protected final List filterNodes;

	@Override
	public final boolean isSelectable(Object node) {
		FolderEntry folder = (FolderEntry) node;
		for (BookmarkNode bookmarkNode : (List<BookmarkNode>) filterNodes) {
			boolean filtered = bookmarkNode == null || !bookmarkNode.isFolder()
					|| (!bookmarkNode.equals(folder.node) && !folder.node.isDescendantOf((BookmarkFolder) bookmarkNode));
			if (!filtered) {
				return false;
			}
		}

		return true;
	}

	FolderSelectionFilter(BookmarkNode exclude) {
		// A null exclude gives an empty list.
		this.filterNodes = exclude != null ? Arrays.asList(new BookmarkNode[] { exclude }) : Collections.emptyList();
	}

	FolderSelectionFilter(List includes) {
		this.filterNodes = includes;
	}
}
