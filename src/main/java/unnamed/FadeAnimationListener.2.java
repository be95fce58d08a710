package unnamed;

import android.view.View;

/**
 * When cancelled, the target view is set visible so an interrupted show does not leave it hidden.
 */
final class FadeAnimationListener implements AnimatorListener {
	final SecondaryExpandController controller;
	final View view;
	
	FadeAnimationListener(SecondaryExpandController controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(AnimatorBase animation) {
		controller.grid.invalidate();
	}
	
	@Override
	public final void onAnimationPause(AnimatorBase animation) {
	}
	
	@Override
	public final void onAnimationEnd(AnimatorBase animation) {
		controller.grid.invalidate();
	}
	
	@Override
	public final void onAnimationCancel(AnimatorBase animation) {
		this.view.setVisibility(View.VISIBLE);
	}
}
