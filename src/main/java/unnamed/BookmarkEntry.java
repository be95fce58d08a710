/*
 * Wraps bookmark nodes as list rows and works out their labels, type codes, selection and removal
 * rules from the node kind and the BookmarkType. Folder-browser rows come from createItem and
 * createFolder with a model. Rows from forNode or the two-argument constructor have a null model
 * and header false. Equality and hashing combine the BookmarkType with the node.
 */
package unnamed;

import android.content.res.Resources;

/**
 * One list row: a node, its display type, and its checked and collapsed state. The folder browser's
 * entries (FolderEntry, SearchEntry, AddFolderEntry) also carry the model and a header flag.
 */
public class BookmarkEntry implements ListItem {
	public BookmarkNode node;
	public final HistoryModel model;
	public final boolean header;
    public final BookmarkType type;
    public boolean checked;
    boolean collapsed;
    public ItemActionRunner actions;

    /**
     * Folder-browser constructor; the BookmarkType is always NORMAL here.
     */
    BookmarkEntry(BookmarkNode node, HistoryModel model, boolean header) {
		this.node = node;
		this.model = model;
		this.header = header;
		this.type = BookmarkType.NORMAL;
	}

    BookmarkEntry(BookmarkNode node, BookmarkType type, byte marker) {
        this(node, type);
    }

    BookmarkEntry(BookmarkNode node, BookmarkType type) {
        this.node = node;
        this.type = type;
        this.model = null;
        this.header = false;
    }

    public static BookmarkEntry forNode(BookmarkNode node) {
        return new BookmarkEntry(node, BookmarkType.NORMAL);
    }

	static SearchEntry createItem(BookmarkItem node, HistoryModel model) {
		return new SearchEntry(node, model);
	}

	static FolderEntry createFolder(BookmarkFolder node, HistoryModel model, boolean header) {
		return new FolderEntry(node, model, header);
	}

	@Override
	public final boolean isHeader() {
		return header;
	}

	@Override
	public final String getPath() {
		// The node id in decimal, for example id 42 gives "42"; BookmarkFolderFragment.loadNode
		// parses such strings back with Long.valueOf.
		return String.valueOf(node.getId());
	}

    public int getTitleResId() {
        int titleRes;
        // The three fixed types get their own labels. Any other type falls to the default, which
        // chooses a folder or bookmark label from the node kind.
        switch (type) {
            case ANDROID_BOOKMARKS_FOLDER:
                titleRes = LayoutIds.androidFolderLabel;
                break;
            case BOOKMARKS_BAR_FOLDER:
                titleRes = LayoutIds.bookmarksBarLabel;
                break;
            case PARENT_FOLDER:
                titleRes = LayoutIds.parentFolderLabel;
                break;
            default:
                titleRes = !isFolder() ? LayoutIds.bookmarkLabel : LayoutIds.folderLabel;
                break;
        }
        return titleRes;
    }

    public final boolean isFolder() {
        return this.node.isFolder();
    }

    public String getTitle(Resources resources) {
        // When the node is a folder it is cast to BookmarkFolder, and otherwise to BookmarkItem,
        // so a non-folder node must be a BookmarkItem.
        return type == BookmarkType.PARENT_FOLDER ?
                resources.getString(LayoutIds.parentFolderTitle) :
                isFolder() ?
                        ActivityHelper.getFolderTitle((BookmarkFolder) this.node, resources) :
                        ActivityHelper.getLinkTitle((BookmarkItem) this.node);
    }

    /**
     * Rows of the bookmark list are told apart by node kind.
     */
    @Override
    public int getType() {
        return isFolder() ? EntryKind.FOLDER : EntryKind.ITEM;
    }

    public final boolean isSelectable() {
        // Unlocked types are always selectable; of the locked types, only the bookmarks bar folder
        // is selectable.
        return !type.locked || type == BookmarkType.BOOKMARKS_BAR_FOLDER;
    }

    public final boolean isRemovable() {
        // Bookmark items are never removable, and neither is the Android bookmarks folder.
        return isFolder() && type != BookmarkType.ANDROID_BOOKMARKS_FOLDER;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookmarkEntry)) {
            return false;
        }
        BookmarkEntry entry = (BookmarkEntry) other;
        // Two entries for the same node id but different types are unequal.
        return type == entry.type && this.node.getId() == entry.node.getId();
    }

    @Override
    public int hashCode() {
        // Combines the type's hash with the node's own hash.
        return type.hashCode() * 31 + this.node.hashCode();
    }
}
