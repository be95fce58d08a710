/*
 * Requests a new layout of the favorites grid whenever the adapter reports its data changed or
 * invalidated.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.favorites.FavoriteGridView;

public final class GridDataObserver extends DataSetObserver {
	final FavoriteGridView grid;
	
	public GridDataObserver(FavoriteGridView grid) {
		this.grid = grid;
	}
	
	@Override
	public final void onChanged() {
		grid.requestLayout();
	}
	
	@Override
	public final void onInvalidated() {
		grid.requestLayout();
	}
}
