package unnamed;

/**
 * Asks the main activity to close open popups and overlays, then run action if there is one.
 */
public final class PopupEvent {
    public final Runnable action;

    public PopupEvent() {
        this(null);
    }

    public PopupEvent(Runnable action) {
        this.action = action;
    }
}
