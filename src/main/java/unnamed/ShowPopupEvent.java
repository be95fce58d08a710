package unnamed;

/**
 * Asks the browser activity to show the popup.
 */
public final class ShowPopupEvent {
    public final OverlayPanel popup;
    public final boolean animated;

    public ShowPopupEvent(OverlayPanel popup, boolean animated) {
        this.popup = popup;
        this.animated = animated;
    }
}
