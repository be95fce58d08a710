package unnamed;

import com.opera.android.custom_views.PullSpinner;

/**
 * Every method is abstract, so implementers must supply all of them.
 */
public interface BrowserUiCallbacks {
    void onStart();
    void onStop();
    void onResumeUi();
    void onPauseUi();
    void showToolbar();
    void hideToolbar();
    void refreshUi();
    /**
     * Reports a RenderMode, an enum that has only the constants OBML and Webview.
     */
    RenderMode getMode();
    int getState();
    void finishUi();
    /**
     * createTab takes a MenuActionListener and returns the TabPopupMenu it builds.
     */
    TabPopupMenu createTab(MenuActionListener listener);
    void setListener(Callback3 listener);
    void setSpinner(PullSpinner spinner);
    boolean isLoaded(String url);
    void showMessage(String message, String url, int type);
    void setStatus(String status);
    void setProgress(int progress);
    boolean isBusy();
    void setBusy(boolean busy);
    ChooserModel getCurrentTab();
    void dismissAll();
    boolean canGoBack();
    boolean canGoForward();
    void reloadUi();
    void clearUi();
    boolean isVisible();
    boolean isFullscreenUi();
    void resetUi();
}
