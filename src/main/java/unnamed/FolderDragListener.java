/*
 * Drag listener for the controller's root grid, wrapped with FolderItemFilter so every dragged
 * object is a FavoriteItem. It owns a FavoriteGridPresenter and forwards lift, hover and drop to
 * it, while posting a menu configuration for the drag and toggling the global folder preview.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.FolderPreviewLayout;

final class FolderDragListener implements DragEffectListener {

	private final FavoriteGridPresenter gridDragHelper;
	private boolean dropFeedback;

	public FolderDragListener(FavoriteGridView gridView, ScrollObservable scrollView) {
		// Builds its own presenter, which registers with the scroll view at once.
		this.gridDragHelper = new FavoriteGridPresenter(gridView, scrollView);
	}

	@Override
	public void onLift(DragEffect effect, Object dragged, View view, float x, float y) {
		final FavoriteItem item = (FavoriteItem) dragged;
		final FavoriteGridPresenter gridDragHelper = this.gridDragHelper;

		gridDragHelper.selectItem(dragged);
		final boolean notFolder = !item.isMovable();
		// Remembered so onDrop clears the menu only when onLift posted one.
		dropFeedback = item.isEnabled() || notFolder;

		if (dropFeedback) {
			EventBus.post(FavoriteMenuConfig.forFavorite(notFolder));
		}

		// Enabled for the length of the drag; onDrop turns it off.
		FolderPreviewLayout.setPreviewEnabled(true);
	}

	@Override
	public void onLift(DragEffect effect, Object dragged, View view) {
		final FavoriteGridPresenter gridDragHelper = this.gridDragHelper;
	}

	@Override
	public void onHover(DragEffect effect, Object dragged, View view) {
		gridDragHelper.dragHelper.clear();
	}

	@Override
	public void onHover(DragEffect effect, Object dragged, View v, float x, float y) {
		gridDragHelper.handleDrag(x, y);
	}

	@Override
	public void onDrop(DragEffect effect, Object dragged, View v, float x, float y) {
		gridDragHelper.moveItem(dragged, x, y);
	}

	@Override
	public void onDrop(DragEffect effect, Object dragged, View view) {
		if (dropFeedback) {
			EventBus.post(FavoriteMenuConfig.none());
		}

		this.gridDragHelper.dropItem(dragged);

		FolderPreviewLayout.setPreviewEnabled(false);
	}
}
