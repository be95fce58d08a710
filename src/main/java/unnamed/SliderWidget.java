package unnamed;

/**
 * Pushes the current offset to the overlay whenever visibility, listener or offset changes.
 */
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
    protected final boolean updateVisibility(boolean z) {
        boolean changed = super.updateVisibility(z);
        // The callback fires only when the base class reports a real visibility change.
        if (changed) {
            this.callback.onVisibilityChanged();
        }
        return true;
    }

    @Override
    public final void setOffset(int offset) {
        super.setOffset(offset);
        updateOverlay();
    }

    private void updateOverlay() {
        // The overlay must be a BarValueListener, or the cast throws.
        if (this.shown && this.overlay != null) {
            BarValueListener barValueListener = (BarValueListener) this.overlay;
            int offset = this.offsetSource.offset;
            barValueListener.controller.setToolbarOffset(offset);
            // The controller always gets the raw offset; the overlay gets 0 when offsets are
            // disabled on the device.
            barValueListener.onOffsetChanged(DeviceUtils.isOffsetEnabled() ? offset : 0);
        }
    }
}
