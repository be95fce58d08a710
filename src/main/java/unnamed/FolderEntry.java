/*
 * The folder row used by the folder-choosing dialogs. It lists its children as FolderEntry and
 * SearchEntry rows, and it can still find a parent after its node has left the tree. The
 * folderState snapshot taken at construction holds the ancestors that getParent falls back on.
 * getChildren casts the model to BookmarkManager, so that model must be one.
 */
package unnamed;

import android.content.res.Resources;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.ArrayList;
import java.util.List;

public final class FolderEntry extends BookmarkEntry implements FolderItem2 {
	final FolderState folderState;

    FolderEntry(BookmarkFolder node, HistoryModel model, boolean header) {
		super(node, model, header);
		this.folderState = FolderState.capture(node);
	}

	@Override
	public final int getType() {
		return EntryKind.FOLDER;
	}

	@Override
	public final FolderItem2 getParent() {
		BookmarkFolder parentNode = node.getParent();
		// The node has no parent, as when it is detached. The saved ancestors are tried in stored
		// order, and the first one still present in the model as a folder is used. If none
		// remains, the root folder is used.
		if (parentNode == null) {
			boolean found = false;
			HistoryModel history = model;
			for (SimpleBookmarkFolder item : (Iterable<SimpleBookmarkFolder>) folderState.ancestors) {
				long parentId = item.getId();
				BookmarkNode node = history.getBookmark(parentId);
				if (node instanceof BookmarkFolder) {
					parentNode = (BookmarkFolder) node;
					found = true;
					break;
				}
			}

			if (!found) {
				parentNode = history.getRootFolder();
			}
		}

		return createFolder(parentNode, model, true);
	}

	@Override
	public final boolean isRoot() {
		BookmarkFolder node = (BookmarkFolder) this.node;
		return node.isRoot();
	}

	@Override
	public final String getTitle(Resources res) {
		BookmarkFolder node = (BookmarkFolder) this.node;
		return ActivityHelper.getFolderTitle(node, res);
	}

	@Override
	public final List getChildren() {
		BookmarkFolder node = (BookmarkFolder) this.node;
		List nodes = node.getChildren();
		List children = new ArrayList(nodes.size());

		// A negative position means there is no add-folder row.
		int addFolderIndex = ActivityHelper.getAddFolderPosition(node);
		BookmarkManager manager = (BookmarkManager) model;
		// On the root, when the bar folder is shown it becomes the first row, so the add-folder
		// position moves down one place; for example, 0 becomes 1.
		if (node.isRoot() && ActivityHelper.shouldShowBarFolder(manager)) {
			children.add(createFolder(manager.getBookmarkBarFolder(), manager, true));
			if (addFolderIndex >= 0) {
				addFolderIndex++;
			}
		}

		for (Object node1 : nodes) {
			BookmarkNode n = (BookmarkNode) node1;
			if (n.isFolder()) {
				children.add(createFolder((BookmarkFolder) n, manager, true));
			} else {
				children.add(createItem((BookmarkItem) n, manager));
			}
		}

		if (addFolderIndex >= 0) {
			// Inserted after every child has been added, so the position counts rows of the final
			// list.
			children.add(addFolderIndex, new AddFolderEntry(manager));
		}

		return children;
	}

	@Override
	public final boolean isWritable() {
		return true;
	}

	@Override
	public final boolean isOkEnabled() {
		return true;
	}
}
