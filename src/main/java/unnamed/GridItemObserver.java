/*
 * Handles folder events relayed by FavoriteAdapter by laying out the favorites grid again and
 * calling ViewUtils.hideKeyboard. relayoutChildren asks FavoriteGridView.itemAnimatorFor for an
 * animator for each child view. The first animator found gets a GridAnimationListener, which
 * requests layout. If no child has an animator and the grid has children, layout is requested
 * directly. The byte constructor argument is ignored.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class GridItemObserver implements ItemObserver2 {
	final FavoriteGridView grid;
	
	private GridItemObserver(FavoriteGridView grid) {
		this.grid = grid;
	}
	
	public GridItemObserver(FavoriteGridView grid, byte ignored) {
		this(grid);
	}
	
	@Override
	public final void onItemRemoved(FavoriteItem item) {
		// Clears the removed item's state listener before the grid is laid out again.
		item.stateListener = null;
		this.relayoutChildren();
		FavoriteGridView.adapterOf(grid);
		FavoriteAdapter.ensureStore();
		ViewUtils.hideKeyboard(grid);
	}
	
	@Override
	public final void onFolderChanged(FolderItem folder) {
		// A folder with exactly one child gets a plain layout request instead of per-child
		// animator handling.
		if(folder.getCount() == 1) {
			grid.requestLayout();
		} else {
			this.relayoutChildren();
		}
		
		ViewUtils.hideKeyboard(grid);
	}
	
	@Override
	public final void onItemEvent(FavoriteItem item, int eventKind) {
		if(eventKind != FolderChangeKind.ITEM_REMOVED || !item.isMovable()) {
			int moveKind = FolderChangeKind.ITEM_MOVED;
		} else {
			FavoriteGridView.adapterOf(grid);
			FavoriteAdapter.ensureStore();
		}
	}
	
	@Override
	public final void onChildrenChanged() {
		this.relayoutChildren();
	}
	
	private void relayoutChildren() {
		GridAnimationListener listener = null;
		
		for(int animator = 0; animator < grid.getChildCount(); ++animator) {
			View child = grid.getChildAt(animator);
			ViewPropertyAnimator animator1 = FavoriteGridView.itemAnimatorFor(grid, child);


			if(animator1 != null && listener == null) {
				listener = new GridAnimationListener(this);
				animator1.setListener(listener);
			}
		}
		
		// With no animator found and no children, nothing is requested.
		if(listener == null && grid.getChildCount() > 0) {
			grid.requestLayout();
		}
	}
}
