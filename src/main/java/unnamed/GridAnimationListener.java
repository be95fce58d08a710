/*
 * GridItemObserver attaches this to a child animator. It requests a grid layout when the animation
 * starts and again when it ends, and ignores repeat and cancel.
 */
package unnamed;

final class GridAnimationListener implements AnimatorListener {
	final GridItemObserver parent;
	
	GridAnimationListener(GridItemObserver parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onAnimationStart(AnimatorBase animation) {
		this.onAnimationEnd(animation);
	}
	
	@Override
	public final void onAnimationRepeat(AnimatorBase animation) {

	}
	
	@Override
	public final void onAnimationEnd(AnimatorBase animation) {
		parent.grid.requestLayout();
	}
	
	@Override
	public final void onAnimationCancel(AnimatorBase animation) {
	}
}
