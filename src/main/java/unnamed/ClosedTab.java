package unnamed;

/**
 * Holds info required for restoring a closed tab.
 */
public final class ClosedTab {
    /**
     * The {@link ClosedTabsStore} this tab belongs to.
     */
    final ClosedTabsStore store;

    /**
     * The title of a closed tab.
     */
    public final String title;

    /**
     * The url of a closed tab.
     */
    public final String url;

    /**
     * Constructor.
     * @param store The pointer to the {@link ClosedTabsStore} that uses {@link ClosedTab} object.
     * @param title The title of a closed tab.
     * @param url   The URL of {@link ClosedTab}.
     */
    public ClosedTab(final ClosedTabsStore store, final String title, final String url) {
        // Tabs loaded by the store always have a non-empty url. The title may be empty, because a
        // missing title defaults to an empty string.
        this.store = store;
        this.title = title;
        this.url = url;
    }
}
