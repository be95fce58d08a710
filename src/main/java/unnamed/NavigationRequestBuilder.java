/*
 * Mutable builder with public fields preset to IF_NO_TAB, foreground, DEFAULT and pageMode 0; each
 * call to send posts a new NavigationRequest.
 */
package unnamed;

public final class NavigationRequestBuilder {
    public int pageMode;
    public Tab tab;
    public String referrer;
    public int navMode = DisplayMode.IF_NO_TAB;
    public boolean foreground = true;
    public BrowserMode browserMode = BrowserMode.DEFAULT;
    private final String url;

    NavigationRequestBuilder(String str, byte b) {
        this(str);
    }

    private NavigationRequestBuilder(String str) {
        this.url = str;
    }

    /**
     * Changes only navMode, forcing a new tab; browserMode stays as it was set.
     */
    public final NavigationRequestBuilder asPrivate() {
        this.navMode = DisplayMode.NEW_TAB;
        return this;
    }

    public final void send() {
        EventBus.post(new NavigationRequest(this.url, this.pageMode, this.navMode, this.foreground, this.browserMode, this.tab, this.referrer));
    }
}
