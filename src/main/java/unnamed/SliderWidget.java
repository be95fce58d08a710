/*
 * A toolbar visibility controller that, after each state change in the base class, pushes the
 * toolbar's current offset to its BarValueListener.
 */
package unnamed;

public final class SliderWidget extends ToolbarVisibilityController {
    @Override
    public final void setShown(boolean z) {
        super.setShown(z);
        updateOverlay();
    }

    @Override
    public final void setListener(OverlayView overlayView) {
        super.setListener(overlayView);
        updateOverlay();
    }

    @Override
    public final boolean animateOffset(boolean z) {
        boolean changed = super.animateOffset(z);
        // The overlay is updated only when the base class starts a real change.
        if (changed) {
            updateOverlay();
        }
        return changed;
    }

    @Override
    public final void onOffsetChanged(int offset) {
        super.onOffsetChanged(offset);
        updateOverlay();
    }

    private void updateOverlay() {
        // Does nothing while hidden or with no listener. A listener that is not a BarValueListener
        // makes the cast throw.
        if (this.shown && this.listener != null) {
            BarValueListener barValueListener = (BarValueListener) this.listener;
            int offset = this.toolbar.offsetHelper.offset;
            barValueListener.controller.setScrollOffset(offset);
            // The controller always gets the real offset, while the listener gets 0 when
            // isOffsetEnabled returns false.
            barValueListener.onOffsetChanged(DeviceUtils.isOffsetEnabled() ? offset : 0);
        }
    }
}
