/*
 * Tracks whether a grid item is expanded and runs the matching animator on the item's expand view.
 * Expanding starts the expand animator with an ExpandAnimationListener. Collapsing happens only
 * when currently expanded, and when animated is false the animator is ended right after it starts.
 * The byte constructor argument is ignored.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class ExpandController implements ExpandListener {
	final FavoriteGridView grid;
	private boolean expanded;

	private ExpandController(FavoriteGridView grid) {
		this.grid = grid;
		this.expanded = false;
	}

	public ExpandController(FavoriteGridView grid, byte ignored) {
		this(grid);
	}

	@Override
	public final boolean isExpanded() {
		return this.expanded;
	}

	@Override
	public final void setExpanded(View view, boolean expanded, boolean animated) {
		AnimatorBase animator;
		// Expanding runs even when already expanded and restarts the animation, while collapse is
		// skipped when already collapsed.
		if(expanded) {
			this.expanded = true;
			animator = ActivityHelper.loadAnimator(grid.getContext(), ActivityHelper.expandAnimator);
			animator.setTarget(view.findViewById(ViewIds.expandView));
			animator.addListener(new ExpandAnimationListener(this));
			animator.start();
		} else if(this.expanded) {
			this.expanded = false;
			animator = ActivityHelper.loadAnimator(grid.getContext(), ActivityHelper.collapseAnimator);
			animator.setTarget(view.findViewById(ViewIds.expandView));
			animator.start();
			if(!animated) {
				animator.end();
			}
		}

	}
}
