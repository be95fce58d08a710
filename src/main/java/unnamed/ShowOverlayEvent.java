package unnamed;

/**
 * Asks the activity to show an overlay panel, such as the back/forward history menu.
 */
public final class ShowOverlayEvent {
    public final OverlayPanel panel;
    public final boolean animate;

    public ShowOverlayEvent(OverlayPanel panel, boolean animate) {
        this.panel = panel;
        this.animate = animate;
    }
}
