package unnamed;

import com.opera.android.custom_views.PullSpinner;

/**
 * Every method is abstract, so implementers must supply all of them.
 */
public interface BrowserUiCallbacks {
    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void thawContent();
    void freezeContent();
    void refreshContent();
    /**
     * Reports a RenderMode, an enum that has only the constants OBML and Webview.
     */
    RenderMode getRenderMode();
    int getViewMode();
    void destroy();
    /**
     * Returns the TabPopupMenu that shows the text selection menu, reporting to the listener.
     */
    TabPopupMenu createMenuProvider(MenuActionListener listener);
    void setListener(Callback3 listener);
    void setContentListener(ContentListener listener);
    void setSpinner(PullSpinner spinner);
    boolean isLoaded(String url);
    /** Loads url with the referrer; type is an AdEventType (where the navigation comes from). */
    void loadUrl(String url, String referrer, int type);
    void setUserAgent(String userAgent);
    /** Moves through the history by steps entries: negative is back. */
    void goToEntry(int steps);
    boolean isBusy();
    void setBusy(boolean busy);
    ChooserModel getEntries();
    void retryPending();
    boolean canGoBack();
    boolean canGoForward();
    void goBack();
    boolean canReload();
    void reloadPage();
    void clearCache();
    boolean hasContent();
    boolean isSecure();
    void stopLoading();
}
