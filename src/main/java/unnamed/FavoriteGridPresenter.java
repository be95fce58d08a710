/*
 * Ties a favorites grid to the edge-drag logic it extends: an AutoScroller drives the scroll view
 * through SmoothScroller, a SwipeTracker collects touch points, and the presenter stays registered
 * with the scroll view until reset. Drag callbacks call selectItem on lift, handleDrag per move,
 * then moveItem and dropItem on drop.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridPresenter extends EdgeDragDetector
		implements SwipeListener, ScrollCallback2 {

	private final FavoriteGridView gridView;
	final SwipeTracker dragHelper;

	public FavoriteGridPresenter(final FavoriteGridView gridView, final ScrollObservable view) {
		super(gridView.getContext(), gridView.getResources(), view,
				new AutoScroller(new SmoothScroller(view)));
		this.gridView = gridView;

		dragHelper = SwipeTracker.createWithDefaultDuration(this, gridView);

		((ScrollObservable) this.view).onEnter(this);
	}

	@Override
	public void reset() {
		dragHelper.clear();

		((ScrollObservable) view).onExit(this);

		super.reset();
	}

	@Override
	public void onScrolled(int left, int top, int oldLeft, int oldTop) {
		// Passes scroll changes on so the grid sees them.
		gridView.onScrolled(left, top, oldLeft, oldTop);
	}

	@Override
	public void onScrollPosition(int position) {}

	@Override
	public void onSwipe(int x, int y) {
		final DragArea rooView = (DragArea) gridView.getRootView()
				.findViewById(ViewIds.dragArea);

		if (rooView != null)
			gridView.onDragOver(x, y, rooView.b);
	}

	public void selectItem(final Object dragged) {
		final FavoriteGridView gridView = this.gridView;
		final FavoriteAdapter adapter = gridView.adapter;

		if (adapter.hasPlaceholder) {
			final FavoriteItem placeholder = adapter.placeholder;

			placeholder.setState(ItemStates.HIDDEN);
		}

		final FavoriteItem item = (FavoriteItem) dragged;

		item.setState(ItemStates.DRAGGED);

		final long targetId = item.getId();

		int nextIndex = 0;

		// Linear search by id; e.g. ids 5, 9, 12 with target 9 give 1, and target 7 runs to 3 and
		// yields -1.
		while (nextIndex < gridView.getItemCount()) {
			if (targetId == gridView.adapter.getItemId(nextIndex))
				break;

			nextIndex++;
		}

		gridView.dropPosition = nextIndex >= gridView.getItemCount() ? -1 : nextIndex;
	}

	public void handleDrag(float x, float y) {
		gridView.clearDragTarget(x, y);

		// When the inherited onDrag returns true the swipe points are dropped; otherwise the point
		// is recorded.
		if (onDrag(x, y)) {
			dragHelper.clear();
		}
		else {
			dragHelper.addTouch(x, y);
		}
	}

	public void moveItem(Object dragged, float x, float y) {
		gridView.moveDraggedItem(dragged, x, y);
	}

	public void dropItem(Object dragged) {
		// Stops the inherited edge handling before the grid's drag state is reset.
		cancel();

		dragHelper.clear();

		gridView.resetDrag(dragged);
	}
}
