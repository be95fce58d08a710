/*
 * Item listener for the controller's grid: actions notify the item, and an action at a view starts
 * a drag when dragHelper exists.
 */
package unnamed;

import android.view.View;

final class GridItemListener implements ItemActionListener {

	final FavoriteFolderController owner;

	GridItemListener(final FavoriteFolderController owner) {
		this.owner = owner;
	}

	@Override
	public void onAction(final FavoriteItem item) {
		item.notifyChanged();
	}

	@Override
	public boolean onActionAt(final View view, final FavoriteItem item) {
		// Null before attachView and after onDestroy.
		if (owner.dragHelper != null) {
			owner.dragHelper.onStart(view, item);
		}
		return true;
	}
}
