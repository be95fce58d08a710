/*
 * An item row for the folder-choosing lists: it is always a header, reports the ITEM kind, and
 * takes its title from the item's link title.
 */
package unnamed;

import android.content.res.Resources;

final class SearchEntry extends BookmarkEntry implements DownloadMarker {
	SearchEntry(BookmarkItem node, HistoryModel model) {
		super(node, model, true);
	}

	@Override
	public final int getType() {
		return EntryKind.ITEM;
	}

	@Override
	public final String getTitle(Resources res) {
		return ActivityHelper.getLinkTitle((BookmarkItem) node);
	}
}
