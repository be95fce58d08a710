/*
 * Item listener for the folder fragment's grid: an action at a view starts a drag on the
 * background effect, a plain action notifies the item.
 */
package unnamed;

import android.view.View;

final class FolderItemListener implements ItemActionListener {
	final FavoriteFolderFragment owner;

	FolderItemListener(final FavoriteFolderFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onActionAt(View view, FavoriteItem item) {
		owner.folderDragHelper.onStart(view, item);
		return true;
	}

	@Override
	public void onAction(FavoriteItem item) {
		item.notifyChanged();
	}
}
