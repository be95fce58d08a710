package unnamed;

import android.content.res.Resources;

/**
 * One list row: a node, its display type, and its checked and collapsed state.
 */
public class BookmarkEntry {

    public final BookmarkType type;
    public ShareNode node;
    public boolean checked;
    boolean collapsed;
    public ItemActionRunner actions;

    BookmarkEntry(ShareNode node, BookmarkType type, byte marker) {
        this(node, type);
    }

    BookmarkEntry(ShareNode node, BookmarkType type) {
        this.node = node;
        this.type = type;
    }

    public static BookmarkEntry forNode(ShareNode node) {
        return new BookmarkEntry(node, BookmarkType.NORMAL);
    }

    /**
     * ExtraBookmarkEntry overrides this with its own label choice.
     */
    public int getTitleResId() {
        int titleRes;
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
                // Types without a special label fall back to a label chosen by node kind.
                titleRes = !isFolder() ? LayoutIds.bookmarkLabel : LayoutIds.folderLabel;
                break;
        }
        return titleRes;
    }

    public final boolean isFolder() {
        return this.node.isFolder();
    }

    public final String getTitle(Resources resources) {
        return type == BookmarkType.PARENT_FOLDER ?
                resources.getString(LayoutIds.parentFolderTitle) :
                isFolder() ?
                        ActivityHelper.getFolderTitle((ShareFolder) this.node, resources) :
                        ActivityHelper.getLinkTitle((ShareLink) this.node);
    }

    public final boolean isSelectable() {
        // Unlocked types, plus the bookmarks bar folder even though it is locked.
        return !type.locked || type == BookmarkType.BOOKMARKS_BAR_FOLDER;
    }

    public final boolean isRemovable() {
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
        // Entries match on type and node id, not on node object identity.
        return type == entry.type && this.node.getId() == entry.node.getId();
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + this.node.hashCode();
    }
}
