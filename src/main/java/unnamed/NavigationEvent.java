package unnamed;

/**
 * Asks for a URL (data) to be loaded in the active tab, opened the way type says (an AdEventType).
 */
public final class NavigationEvent {
    public final int type;
    public final String data;

    public NavigationEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
