package unnamed;

/**
 * Asks for a URL (first) to be loaded; with a referrer (second) it opens as a link would.
 */
public final class LoadRequestEvent {
    public final String first;
    public final String second;

    public LoadRequestEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
