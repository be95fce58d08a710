/*
 * List adapter for the folder-choosing dialogs. It maps each row to a layout view type and builds
 * the header row. Bookmark rows get the bookmark type, and folder rows get the special or plain
 * folder type from ActivityHelper.isSpecialFolder. Any other kind, such as the add-folder row,
 * gets 0.
 */
package unnamed;

import android.content.res.Resources;

import com.opera.android.bookmarks.SimpleBookmarkItem;

final class BookmarkFolderAdapter extends FolderListAdapter {
	final BookmarkFolderFragment owner;

	public BookmarkFolderAdapter(BookmarkFolderFragment owner,
			FolderEntry folder) {
		super(owner, folder, LayoutIds.folderListLayout, null);
		this.owner = owner;
	}

	@Override
	public final int getDisplayType(ListItem item) {
		BookmarkEntry entry = (BookmarkEntry) item;
		switch (entry.getType()) {
			case EntryKind.ITEM:
				return LayoutIds.itemTypeBookmark;
			case EntryKind.FOLDER:
				// A row that reports FOLDER is cast to FolderEntry here.
				FolderEntry parent = (FolderEntry) entry;
				BookmarkFolder folder = (BookmarkFolder) parent.node;
				return ActivityHelper.isSpecialFolder(folder)
						? LayoutIds.itemTypeSpecialFolder : LayoutIds.itemTypeFolder;
			default:
				return 0;
		}
	}

	@Override
	public final ListItem createHeaderItem(FolderItem2 folder) {
		Resources res = owner.getResources();
		// The header row is an item row titled from a string resource, made through createItem so
		// that it carries the owner's model.
		BookmarkItem item = SimpleBookmarkItem.create(res.getString(LayoutIds.headerItemTitle), "");
		return BookmarkEntry.createItem(item, owner.history);
	}
}
