/*
 * Handles the controller's EventBus events: trash and pen actions on favorite items, the
 * plus-button request, and a tab reset that reloads the settings.
 */
package unnamed;

import com.opera.android.favorites.FavoriteGridView;

final class FavoriteEventHandler {

	final FavoriteFolderController owner;

	FavoriteEventHandler(final FavoriteFolderController owner) {
		this.owner = owner;
	}

	@Subscribe
	public void onItemAction(ActionTarget event) {

		if (event.target instanceof FavoriteItem) {
			switch (event.action) {
			case TRASH_CAN: {
				final FavoriteItem item = (FavoriteItem) event.target;
				final FavoriteGridView grid = owner.gridView;

				item.setState(ItemStates.HIDDEN);

				// Computed before removeItem while the item is still in place; the grid relayouts
				// only when the item's handler is not the adapter's folder.
				final boolean needsLayout = !grid.adapter.isSameFolder(item.actionHandler);

				ServiceLocator.getSettings().removeItem(item);

				if (needsLayout) {
					grid.requestLayout();
				}

			}
				break;
			case PEN:
				// The cast requires the target to be a NativeFavoriteItem.
				EventBus.post(PathResolver.create(EditFavoriteFragment.newInstance((NativeFavoriteItem) event.target)));
				break;
			default:
				break;
			}
		}
	}

	@Subscribe
	public void onFolderOpened(PlusButtonRequest event) {
		EventBus.post(PathResolver.create(HistorySearchFragment.createArguments(owner.owner)));
	}

	@Subscribe
	public void onClearEvent(TabResetEvent event) {
		ServiceLocator.getSettings().reload();
	}
}
