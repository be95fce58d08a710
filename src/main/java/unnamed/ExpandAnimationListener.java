/*
 * ExpandController attaches this to the expand animation. It invalidates the controller's grid
 * when the animation starts and when it ends, and does nothing on repeat or cancel.
 */
package unnamed;

final class ExpandAnimationListener implements AnimatorListener {
	final ExpandController controller;
	
	ExpandAnimationListener(ExpandController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onAnimationStart(AnimatorBase animation) {
		controller.grid.invalidate();
	}
	
	@Override
	public final void onAnimationRepeat(AnimatorBase animation) {

	}
	
	@Override
	public final void onAnimationEnd(AnimatorBase animation) {
		controller.grid.invalidate();
	}
	
	@Override
	public final void onAnimationCancel(AnimatorBase animation) {
	}
}
