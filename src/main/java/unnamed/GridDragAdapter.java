package unnamed;

import com.opera.android.favorites.FavoriteGridView;

public final class GridDragAdapter extends SimpleListener {
	final FavoriteGridView grid;
	
	public GridDragAdapter(FavoriteGridView grid) {
		this.grid = grid;
	}
	
	/**
	 * A cancelled animation is treated as an ended one, so layout resumes in both cases.
	 */
	@Override
	public final void onAnimationCancel(AnimatorBase animation) {

		this.onAnimationEnd(animation);
	}
	
	@Override
	public final void onAnimationEnd(AnimatorBase animation) {
		grid.setLayoutSuspended(false);
	}
}
