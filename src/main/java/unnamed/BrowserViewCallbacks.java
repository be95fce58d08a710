package unnamed;

/**
 * Events a tab view reports upward. Alerts, prompts and confirms answer through an ActionCallback.
 */
public interface BrowserViewCallbacks {
    void onStateChanged();

    void onProgressChanged(int i);

    void onSizeChanged(int i, int i2);

    void addTabRecord(int i, String str, String str2, String str3, String str4, boolean z, boolean z2);

    void showAlert(ActionCallback actionCallback, boolean z, String str, String str2);

    void showPrompt(ActionCallback actionCallback, boolean z, String str, String str2, String str3);

    /**
     * onDownloadCancel matches queued dialogs against this loader with equals.
     */
    void showDialog(TabLoader tabLoader);

    void showContextMenu(ContextMenu contextMenu);

    void onTitleChanged(String str, String str2);

    void onLoadingChanged(boolean z);

    void showSelection(String[] items, ChoiceCallback choiceCallback);

    boolean handleRequest(LoadRequest loadRequest);

    boolean openUrl(String str, boolean z, boolean z2);

    void onClosed();

    void showConfirm(ActionCallback actionCallback, boolean z, String str, String str2);

    int getId();

    Tab getTab();
}
