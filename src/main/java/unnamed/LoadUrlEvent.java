package unnamed;

/**
 * Asks for the URL to be loaded in the active tab.
 */
public final class LoadUrlEvent {
    public final String url;

    public LoadUrlEvent(String url) {
        this.url = url;
    }
}
