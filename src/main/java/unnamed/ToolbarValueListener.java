/*
 * Applies each animated integer frame of an offset animation to the toolbar through the
 * controller's setHeight, which clamps it.
 */
package unnamed;

final class ToolbarValueListener implements AnimatorUpdateListener {

    final ToolbarVisibilityController controller;

    ToolbarValueListener(ToolbarVisibilityController controller) {
        this.controller = controller;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        int offset = ((Integer)animation.getAnimatedValue()).intValue();
        this.controller.setHeight(offset);
    }
}
