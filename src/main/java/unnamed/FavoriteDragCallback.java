/*
 * Relays drag events from the folder fragment's grid to its FavoriteGridPresenter: a lift with
 * coordinates selects the item, hovers clear the swipe tracker or drive drag handling, and drops
 * move the item or finish the drag.
 */
package unnamed;

import android.view.View;

final class FavoriteDragCallback implements DragEffectListener {

	final FavoriteFolderFragment owner;

	FavoriteDragCallback(FavoriteFolderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLift(DragEffect effect, Object dragged, View view, float x, float y) {
		owner.presenter.selectItem(dragged);
	}

	@Override
	public void onLift(DragEffect effect, Object dragged, View view) {
		final FavoriteGridPresenter gridHelper = owner.presenter;
	}

	@Override
	public void onHover(DragEffect localDrag, Object dragItem, View dropLocation) {
		// A hover without coordinates drops any recorded swipe points.
		owner.presenter.dragHelper.clear();
	}

	@Override
	public void onHover(DragEffect effect, Object dragged, View view, float x, float y) {
		owner.presenter.handleDrag(x, y);
	}

	@Override
	public void onDrop(DragEffect effect, Object dragged, View view, float x, float y) {
		owner.presenter.moveItem(dragged, x, y);
	}

	@Override
	public void onDrop(DragEffect effect, Object dragged, View view) {
		owner.presenter.dropItem(dragged);
	}
}
