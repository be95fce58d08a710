package unnamed;

/**
 * Keeps the page of a rich-media ad fresh: while active it loads the ad again after every
 * refresh interval, through the messages of its ControllerHandler (1 refreshes, 2 stops and
 * restarts the current load).
 */
final class AdRefreshController {
    static final int MSG_REFRESH = 1;
    static final int MSG_RELOAD = 2;

    final AdWebView display;
    final ControllerHandler handler;
    private final String adUrl;
    private final long refreshIntervalMs;
    boolean isActive;

    AdRefreshController(AdWebView display, String adUrl, long refreshIntervalMs) {
        this.display = display;
        this.adUrl = adUrl;
        this.refreshIntervalMs = refreshIntervalMs;
        this.handler = new ControllerHandler(this);
    }

    /** Starts refreshing with a fresh load, or stops the pending refresh and reload. */
    final void setActive(boolean active) {
        this.isActive = active;
        if (active) {
            refresh(true);
        } else {
            handler.removeMessages(MSG_REFRESH);
            handler.removeMessages(MSG_RELOAD);
        }
    }

    /**
     * Loads the ad page again; clearFirst empties the display first, so the old ad does not show
     * while the new one loads. While active, the next refresh is scheduled.
     */
    final void refresh(boolean clearFirst) {
        handler.removeMessages(MSG_REFRESH);
        if (clearFirst) {
            display.cleanup();
        }
        display.loadUrl(adUrl);
        if (isActive) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, refreshIntervalMs);
        }
    }

    /** Stops the current load of the display and starts it again, on the handler's thread. */
    final void reload() {
        handler.sendEmptyMessage(MSG_RELOAD);
    }
}
