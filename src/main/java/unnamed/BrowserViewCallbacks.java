package unnamed;

/**
 * Events a tab's page engine reports upward to its tab (TabController, or a stand-in).
 */
public interface BrowserViewCallbacks {
    void reload();

    void setProgress(int i);

    void setScrollPosition(int i, int i2);

    void addTabRecord(int i, String str, String str2, String str3, String str4, boolean z, boolean z2);

    void openTab(ActionCallback actionCallback, boolean z, String str, String str2);

    void openTabWithReferrer(ActionCallback actionCallback, boolean z, String str, String str2, String str3);

    /**
     * onDownloadCancel matches queued dialogs against this loader with equals.
     */
    void onDownloadStarted(TabLoader tabLoader);

    void showContextMenu(ContextMenu contextMenu);

    void showDialog(String str, String str2);

    void setFullscreen(boolean z);
    /** The page's media changed state (a TabDefaults media state). */
    void setDisplayMode(int mode);

    void requestPermissions(String[] items, FileChooserCallback choiceCallback);

    boolean handleKey(KeyEventInfo loadRequest);

    boolean handleUrl(String str, boolean z, boolean z2);

    void onHide();

    /** The page's load stopped: the tab no longer loads. */
    default void stop() {
        setFullscreen(false);
    }

    void openPrivateTab(ActionCallback actionCallback, boolean z, String str, String str2);

    int getSource();

    Tab getCurrentTab();
}
