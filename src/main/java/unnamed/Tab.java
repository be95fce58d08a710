package unnamed;

import com.opera.android.custom_views.PullSpinner;

import java.util.List;

/**
 * One browser tab as the rest of the app sees it: its page state (URL, title, history), its
 * navigation (load, back, forward, reload, stop) and its lifecycle. TabController implements it.
 */
public interface Tab {
    HistoryStore saveState();
    int getTabKey();
    void reloadContent();
    void putExtra(int key, Object value);
    Object getExtra(int key);
    boolean isDestroyed();
    BrowserTabView getController();
    ChooserModel getEntries();
    void loadUrl(String uri, String url2, int type);
    void goBack();
    void goToEntry(int index);
    boolean canGoBack();
    boolean canGoForward();
    void stopLoading();
    void reloadPage();
    void setLoadListener(ActionListener listener);
    void postWhenLoaded(Runnable runnable);
    void setContentListener(ContentListener listener);
    void setInteractive(boolean flag);
    void destroy();
    void setUserAgent(String userAgent);
    void pause();
    void resume();
    void clearCache();
    void onStart();
    void onStop();
    void freezeContent();
    void thawContent();
    TabPopupMenu createPresenter(MenuActionListener listener);
    RenderMode getRenderEngine();
    int getMode();
    void retryPending();
    boolean isNavigable();
    void ensureController();
    SearchEngineMatcher getSearchState();
    String getCurrentUrl();
    String getDisplayTitle();
    int getDisplayMode();
    boolean isLoading();
    PooledBitmap getDisplayLock();
    void setDisplayLock(PooledBitmap bitmap, boolean notify, boolean flag);
    void onNotification(TrimLevel level, boolean background, boolean reset);
    boolean isForeground();
    int getViewMode();
    int getWidth();
    int getHeight();
    boolean isBookmarkable();
    String getDisplayUrl();
    String getTitle();
    String getSubtitle();
    String getUrl();
    boolean hasView();
    Page getPage();
    boolean isActive();
    void setActive(boolean active);
    boolean canReload();
    void setSearchEngine(String query, boolean useExistingTerms);
    void setPullSpinner(PullSpinner progressBar);
    boolean handlesUrl(String url);
    boolean hasContent();
    boolean isSecure();
    void reload();
    int getControllerCount();

    /** The dialogs queued for this tab that haven't been shown and closed yet. */
    List getPendingDialogs();

    /** The page's security, for the omnibar. */
    default boolean getSiteInfo() {
        return isSecure();
    }

    /** How the page is displayed, for the omnibar. */
    default int getPageKind() {
        return getDisplayMode();
    }

    default boolean isStartPage() {
        return UrlUtils.START_PAGE_URL.equals(getUrl());
    }

    /** The favorite with this page's URL, or null. */
    default FavoriteItem getFavoriteItem() {
        return ServiceLocator.getSettings().findByTitle(getUrl());
    }

    /** Data that the page gives about itself, such as its theme; null when it gives none. */
    default PageData getPageData() {
        return null;
    }
}
