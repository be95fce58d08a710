/*
 * Event-bus subscriber, registered while the controller is attached, that turns bar, visibility
 * and page events into toolbar offset changes.
 */
package unnamed;

final class ToolbarEventHandler {
    final ToolbarVisibilityController controller;

    private ToolbarEventHandler(ToolbarVisibilityController controller) {
        this.controller = controller;
    }

    ToolbarEventHandler(ToolbarVisibilityController controller, byte marker) {
        this(controller);
    }

    @Subscribe
    public final void onBarChanged(VisibleValueEvent event) {
        if (event.tab.isActive()) {
            // The active tab is told the full toolbar height when the toolbar is shown, otherwise
            // 0.
            this.controller.listener.onOffsetChanged(this.controller.shown ? this.controller.toolbar.toolbarHeight : 0);
        }

    }

    @Subscribe
    public final void onVisibilityChanged(ToolbarVisibilityEvent event) {
        // On non-compact devices with the bars hidden, the event's animated flag goes to
        // setVisibilityAnimated. Otherwise an animated event snaps the toolbar to full height, and
        // a non-animated one animates it in.
        if (!DeviceUtils.isCompact() && !this.controller.toolbar.barsVisible) {
            this.controller.setVisibilityAnimated(event.animated);
        } else if (event.animated) {
            this.controller.shown = true;
            this.controller.applyOffset(this.controller.toolbar.toolbarHeight);
        } else {
            this.controller.animateOffset(true);
        }

    }

    @Subscribe
    public final void onPageChanged(Toggle event) {
        if (!this.controller.shown) {
            this.controller.setVisibilityAnimated(false);
        }

    }
}
