/*
 * A folder-browser row for the add-folder action: its item is never shown, because the title comes
 * from a fixed string resource and the row reports the ADD_FOLDER kind.
 */
package unnamed;

import android.content.res.Resources;

import com.opera.android.bookmarks.SimpleBookmarkItem;

final class AddFolderEntry extends BookmarkEntry implements DownloadMarker {
    AddFolderEntry(HistoryModel model) {
		super(SimpleBookmarkItem.create("", ""), model, false);
	}

	@Override
	public final String getTitle(Resources res) {
		return res.getString(LayoutIds.addFolderText);
	}

	@Override
	public final int getType() {
		return EntryKind.ADD_FOLDER;
	}
}
