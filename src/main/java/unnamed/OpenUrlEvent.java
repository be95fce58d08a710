package unnamed;

/**
 * Bus event asking the browser to load a URL: where (navMode, a DisplayMode), in which kind of
 * tab (browserMode), whether a new tab comes to the front, and what led to it (pageMode, an
 * AdEventType).
 */
public final class OpenUrlEvent {
    public final String url;
    public final int navMode;
    public final BrowserMode browserMode;
    public final int pageMode;
    public final boolean foreground;

    public OpenUrlEvent(String url, int pageMode) {
        this(url, DisplayMode.IF_NO_TAB, BrowserMode.SAME_AS_LAST_ACTIVE, pageMode, true);
    }

    private OpenUrlEvent(String url, int navMode, BrowserMode browserMode, int pageMode, boolean foreground) {
        this.url = url;
        this.navMode = navMode;
        this.browserMode = browserMode;
        this.pageMode = pageMode;
        this.foreground = foreground;
    }

    public static Builder builder(String url) {
        return new Builder(url);
    }

    public void send() {
        EventBus.post(this);
    }

    /** Whether loading this URL needs a new tab rather than the active one. */
    public boolean requiresNewTab(Tab active) {
        if (active == null || navMode == DisplayMode.NEW_TAB) {
            return true;
        }
        if (browserMode != BrowserMode.SAME_AS_LAST_ACTIVE && active.getMode() != browserMode.value) {
            return true;
        }
        return navMode == DisplayMode.IF_NO_HISTORY && active.canGoBack();
    }

    /** Collects the settings of an OpenUrlEvent; send() posts it. */
    public static final class Builder {
        public final String url;
        public int navMode = DisplayMode.IF_NO_TAB;
        public BrowserMode browserMode = BrowserMode.SAME_AS_LAST_ACTIVE;
        public int pageMode = AdEventType.USER;
        public boolean foreground = true;

        Builder(String url) {
            this.url = url;
        }

        public OpenUrlEvent build() {
            return new OpenUrlEvent(url, navMode, browserMode, pageMode, foreground);
        }

        public void send() {
            build().send();
        }
    }
}
