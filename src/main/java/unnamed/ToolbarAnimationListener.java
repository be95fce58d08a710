/*
 * Ends an offset animation. When the animation was showing the toolbar, the listener hears the
 * final offset, and the controller's animator slot is cleared so that later calls start fresh.
 */
package unnamed;

final class ToolbarAnimationListener extends SimpleListener {
    final ToolbarVisibilityController controller;
    final boolean animate;
    final int targetOffset;

    ToolbarAnimationListener(ToolbarVisibilityController controller, boolean animate, int targetOffset) {
        this.controller = controller;
        this.animate = animate;
        this.targetOffset = targetOffset;
    }

    public final void onAnimationEnd(AnimatorBase animation) {
        if (this.animate) {
            this.controller.listener.onOffsetChanged(this.targetOffset);
        }

        this.controller.animator = null;
    }
}
