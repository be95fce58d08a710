/*
 * Two-view variant of ExpandController. Expanding runs the secondaryExpand animator on the primary
 * view and the secondaryShow animator on the secondary view, and a FadeAnimationListener is
 * attached to the secondaryShow animator. Collapsing runs the secondaryCollapse and secondaryHide
 * animators on the same views, and only when currently expanded. The byte constructor argument is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class SecondaryExpandController implements ExpandListener {
	final FavoriteGridView grid;
	private boolean expanded;
	
	private SecondaryExpandController(FavoriteGridView grid) {
		this.grid = grid;
		this.expanded = false;
	}
	
	public SecondaryExpandController(FavoriteGridView grid, byte ignored) {
		this(grid);
	}
	
	@Override
	public final boolean isExpanded() {
		return this.expanded;
	}
	
	@Override
	public final void setExpanded(View view, boolean expanded, boolean rotate) {
		AnimatorBase animation;
		if(expanded) {
			this.expanded = true;
			animation = ActivityHelper.loadAnimator(grid.getContext(), ActivityHelper.secondaryExpandAnimator);
			animation.setTarget(view.findViewById(ViewIds.expandPrimaryView));
			animation.start();
			animation = ActivityHelper.loadAnimator(grid.getContext(), ActivityHelper.secondaryShowAnimator);
			View animator = view.findViewById(ViewIds.expandSecondaryView);
			animation.setTarget(animator);
			animation.addListener(new FadeAnimationListener(this, animator));
			animation.start();
			FavoriteGridView currentGrid = this.grid;
		} else if(this.expanded) {
			// The flag is cleared before any collapse animator starts, so a repeated collapse call
			// is skipped.
			this.expanded = false;
			animation = ActivityHelper.loadAnimator(grid.getContext(), ActivityHelper.secondaryCollapseAnimator);
			animation.setTarget(view.findViewById(ViewIds.expandPrimaryView));
			animation.start();
			// When rotate is false, each collapse animator is ended right after it starts.
			if(!rotate) {
				animation.end();
			}
			
			animation = ActivityHelper.loadAnimator(grid.getContext(), ActivityHelper.secondaryHideAnimator);
			animation.setTarget(view.findViewById(ViewIds.expandSecondaryView));
			animation.start();
			if(!rotate) {
				animation.end();
			}

			FavoriteGridView currentGrid = this.grid;
		}
	}
}
