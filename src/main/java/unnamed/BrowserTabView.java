package unnamed;

/**
 * getHost is what TabHandle stores for hosted tabs.
 */
public interface BrowserTabView extends BrowserUiCallbacks {
    void invalidate();

    BrowserViewCallbacks getCallbacks();

    BrowserTabHost getHost();

    void reset();

    /** The page's toolbar overlay, which the host's Toolbar drives. */
    OverlayView getToolbar();

    void setContent(ActionListener actionListener, int i, int i2);

    void setCallbacks(BrowserViewCallbacks browserViewCallbacks);

    void addHistory(ChooserModel chooserModel);

    /** Scrolls the page to x, y, animated or at once. */
    void setScroll(int i, int i2, boolean z);

    void setPageInfo(String str, String str2);

    void setOffset(int x, int y);

    /**
     * Takes the point to center as x then y. The context menu passes its anchor's middle.
     */
    void scrollToCenter(int x, int y);


    void setInteractive(boolean z);
}
