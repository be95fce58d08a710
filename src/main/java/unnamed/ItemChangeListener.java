/*
 * Keeps ItemModel's navigation stack in line with tree changes. If a removed folder is the open
 * one, the list goes back one level. If it sits deeper, above the bottom entry, it is dropped
 * quietly. A reset cuts the stack down to its bottom entry.
 */
package unnamed;

import java.util.Collection;

final class ItemChangeListener extends SimpleHistoryListener {
	final ItemModel itemModel;

	ItemChangeListener(ItemModel itemModel) {
		this.itemModel = itemModel;
	}

	@Override
	public final void onItemRemoved(BookmarkNode child,
			BookmarkFolder parent) {
		handleRemoved(child);
	}

	private void handleRemoved(BookmarkNode child) {
		if (!child.isFolder()) {
			return;
		}

		// NavEntry equality goes by folder, so a new entry finds the matching stacked one.
		int index = itemModel.stack.indexOf(new NavEntry((BookmarkFolder) child));
		if (index == itemModel.stack.size() - 1) {
			itemModel.goBack();
		} else if (index > 0) {
			itemModel.stack.remove(index);
		}
	}

	@Override
	public final void onItemsRemoved(Collection children,
			BookmarkFolder parent) {
		for (BookmarkNode child : (Collection<BookmarkNode>) children) {
			handleRemoved(child);
		}
	}

	@Override
	public final void onReset() {
		// Removes the middle entries first, then pops the second one through goBack so that the
		// list shows the bottom folder again.
		while (itemModel.stack.size() > 2) {
			itemModel.stack.remove(1);
		}

		if (itemModel.stack.size() == 2) {
			itemModel.goBack();
		}
	}
}
