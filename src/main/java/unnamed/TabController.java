/*
 * Represents one browser tab. It drives a primary view controller that is attached lazily, an
 * optional overlay controller for a second render engine, and internal pages shown for
 * internal-scheme URLs. Navigation entry points call switchEngine first; it resolves the engine a
 * URL needs and, when that differs, builds the overlay, copies history into it and remaps
 * per-entry state through mergeEntries. Internal pages, search matchers and icon blobs live in
 * SparseArrays keyed by history entry id. saveState flattens them into a HistoryStore and the
 * restoring constructor rebuilds them. addTabRecord runs when an entry commits: it updates URL,
 * title, search state and page, then posts EventBus events.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class TabController implements BrowserViewCallbacks, MenuActionListener, NavigationListener, Tab {
    /**
     * Holds the attached primary controller (tab), the restored history still waiting to be
     * attached (pendingSource) and the mode state; getController fills in the controller on first
     * use.
     */
    public final TabAttachment context;

    /** Pages for operaui URLs, keyed by history entry id. */
    SparseArray tabViews = new SparseArray();

    /**
     * Committed URL with its user info masked by setUrlNormalized; never null, and empty until the
     * first commit.
     */
    private String url = "";
    /**
     * Last text passed to loadUrl, trimmed. reloadPage and getEntryList fall back to it when no
     * history exists, and addTabRecord compares against it to decide whether loadType still
     * applies.
     */
    private String inputUrl;

    /**
     * URL of the committed entry as reported by the controller; setUrlSilently maps null to empty.
     */
    private String displayUrl = "";
    private String title = "";
    private String subtitle = "";
    /**
     * Original URL from the committed record, or the referrer on restore; getCurrentUrl returns it
     * whenever no internal page is showing.
     */
    String initialUrl = "";
    /**
     * Source type of the last loadUrl; addTabRecord resets it to 0 once a commit no longer matches
     * the typed input.
     */
    private int loadType;
    int width;
    int height;

    /**
     * Internal page shown for the committed entry, or null while the controller's own content is
     * showing.
     */
    Page view;

    /**
     * currentSearch is what getSearchState reports. pendingSearch is set by setSearchEngine and
     * consumed by the next addTabRecord, which files it under the new entry id.
     */
    private SearchEngineMatcher currentSearch;
    private SearchEngineMatcher pendingSearch;

    private int viewMode = LayoutMode.FIRST;
    int displayMode;

    /**
     * tabKey identifies the tab and is saved as the HistoryStore version; tabId is the history
     * entry id of the last committed record and keys the per-entry maps.
     */
    private final int tabKey;
    private int tabId;
    public final BrowserFragment fragment;

    /**
     * Second controller, created by switchEngine when a URL needs a render engine other than the
     * primary controller's; getActiveController prefers it when set.
     */
    BrowserTabView overlayController;
    private final List pendingEntries = new LinkedList();
    /**
     * URL in effect before the last loadUrl; setFullscreen(false) re-announces it through
     * showDialog, which clears it.
     */
    private String pendingUrl;

    /**
     * Arbitrary values stored by putExtra and read back by getExtra.
     */
    private final SparseArray extras = new SparseArray();

    /**
     * Search matchers and icon blobs per history entry id. mergeEntries and
     * setRenderEngineForEntries replace these maps wholesale, so a reference held to the old map
     * goes stale.
     */
    private SparseArray searchStates = new SparseArray();
    SparseArray entryStates = new SparseArray();

    boolean busy;
    boolean foreground;
    public boolean pendingLoad;

    public boolean active;

    PullSpinner pullSpinner;
    private boolean suppressed;
    boolean destroyed;

    private PooledBitmap displayLock;
    public long lastActiveTime;
    private boolean navigable;

    /**
     * retryPending marks that hiding the tab has already posted a null load listener once;
     * delayedPending marks that delayedTask is queued on handler. cancelPendingReload clears both.
     */
    private boolean retryPending = false;
    boolean delayedPending = false;

    /**
     * Delay before delayedTask runs on a later hide: 10000 ms, that is 10 seconds.
     */
    private final long timeoutMs = 10000L;

    /**
     * Created with the constructing thread's Looper, so delayedTask runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable delayedTask = new ResetRunnable(this);

    /**
     * Refreshes the icon blobs for the current engine, then copies every selectable entry, with
     * its search matcher and blobs, into a HistoryStore. Returns null when no entry is selectable,
     * so callers must handle a null store.
     */
    @Override
    public final HistoryStore saveState() {
        ChooserModel entries = getEntryList();

        // Rebuilds entryStates from the live list, so the saved blobs carry current icons and no
        // stale ids.
        setRenderEngineForEntries(context.getRenderMode(), entries);
        int numEntries = entries.getCount();

        HistoryStore out = new HistoryStore();
        out.version = tabKey;
        out.entries = new ArrayList();
        out.currentIndex = entries.getSelectedIndex();

        for (int i = 0; i < numEntries; i++) {
            ChooserItem historyEntry = entries.getItem(i);
            if (historyEntry.isSelectable()) {
                SearchEngineMatcher matcher = (SearchEngineMatcher) searchStates.get(historyEntry.getId());
                ImageBlobs imageBlobs = (ImageBlobs) entryStates.get(historyEntry.getId());
                out.entries.add(new HistoryEntry(historyEntry.getTitle(), historyEntry.getUrl(), historyEntry.getSubtitle(), imageBlobs, matcher));
            }

            // Remaps the selected index into the filtered list. With 3 entries, selection 2 and
            // entry 1 not selectable, i=2 adds the second saved entry and the index becomes 1. A
            // negative index becomes the first entry that gets saved.
            if (out.currentIndex == i || out.currentIndex < 0) {
                out.currentIndex = out.entries.size() - 1;
            }
        }

        return out.entries.size() == 0 ? null : out;
    }

    /**
     * Handles a context-menu action for the link, image or text described by view. view must be a
     * KeyEventInfo or the cast throws ClassCastException; the mapped case picks which of its
     * fields are used.
     */
    @Override
    public final void onMenuAction(int actionId, MenuHost view) {
        KeyEventInfo key = (KeyEventInfo) view;

        // Action ids go through the generated switch table.
        switch (TabSwitchMap.MENU_ACTION[actionId - 1]) {
        default:
            break;

        case 5:
            getController();
            break;

        // Cases 8 and 7 pass the link URL or the image URL, together with the alt text, to the
        // controller's page info.
        case 8:
            BrowserTabView webController = getController();
            String pageUrl = key.getLinkUrl();
            String pageTitle = key.getAltText();
            String ref = key.getReferrer();
            webController.setPageInfo(pageUrl, pageTitle);
            break;

        case 7:
            webController = getController();
            pageUrl = key.getImageUrl();
            pageTitle = key.getAltText();
            ref = key.getReferrer();
            webController.setPageInfo(pageUrl, pageTitle);
            break;

        case 2:
        case 3:
            // The tab_disposition setting decides foreground or background; a background tab
            // posts an alert so the bar shows its new-tab indicator.
            boolean network = AppSettings.getInstance().getTabDisposition() == NetworkState2.NEW_TAB;

            if (!network) {
                EventBus.post(new AlertEvent());
            }

            // New tabs open in this tab's mode; the private-tab command forces compact mode.
            int tabSlot = getMode();
            if (actionId == CommandTypes.OPEN_IN_PRIVATE_TAB) {
                tabSlot = ViewModeConstants.MODE_COMPACT;
            }

            this.fragment.addTab(tabSlot, this, network, key.getLinkUrl(),
                    AdEventType.LINK, key.getReferrer());
            break;

        // Case 9 sets the controller offset and case 6 scrolls, both at the centre of the element
        // bounds; bounds (10,20)-(110,60) give (60,40).
        case 9:
            Rect bounds = key.getBounds();
            webController = getController();
            webController.setOffset(bounds.centerX(), bounds.centerY());
            break;

        // Always opens in the foreground, with no referrer.
        case 1:
            this.fragment.addTab(getMode(), this, true, key.getLinkUrl(),
                    AdEventType.LINK, null);
            break;

        case 6:
            bounds = key.getBounds();
            getController().scrollToCenter(bounds.centerX(), bounds.centerY());
            break;

        // Posts the selected text paired with the current URL.
        case 10:
            EventBus.post(new StringPair(key.getText(), getCurrentUrl()));
            break;

        case 4:
            ActivityHelper.handleExternalUrl(key.getLinkUrl());
            break;

        case 11:
            ((BrowserActivity) this.fragment.getHostActivity()).showAddSearchEngineDialog(key.getSourceUrl());
            break;
        }
    }

    /**
     * Restores a tab from a HistoryStore whose current entry supplies the committed URL, the
     * initial URL (from its referrer) and the normalized URL; inState must not be null.
     */
    public TabController(BrowserFragment fragment, int state, HistoryStore inState) {
        HistoryStore fromStore = (HistoryStore) inState;
        HistoryEntry entry = fromStore.getCurrentEntry();
        this.setUrlSilently(entry.url);
        this.setInitialUrl(entry.referrer);
        this.setUrlNormalized(entry.url);
        this.fragment = fragment;

        tabKey = fromStore.version;

        for (int i = 0; i < fromStore.entries.size(); i++) {
            HistoryEntry historyEntry = (HistoryEntry) fromStore.entries.get(i);
            // Restored entries are keyed by their offset from the end of the list.
            int offset = -fromStore.entries.size() + i;

            // Only entries with flags get a search matcher, rebuilt from the theme registry; an
            // unknown theme id leaves none. With 3 entries the keys used here are -3, -2 and -1.
            if (historyEntry.hasFlags()) {
                ThemeItem engine = ThemeRegistry.getInstance().getItemById(historyEntry.flags);
                if (engine != null) {
                    searchStates.put(offset, SearchEngineMatcher.forUrl(engine, historyEntry.extra, historyEntry.label));
                }
            }

            // Blobs are stored even when null, so a restored id may map to null.
            entryStates.put(offset, historyEntry.blobs);
        }

        int numEntries = fromStore.entries.size();
        int currentIndex = numEntries;
        HistoryProvider provider = new HistoryProvider(this, currentIndex, fromStore);
        this.context = new TabAttachment(this, state, provider);
    }

    /**
     * Creates a fresh tab with a new key from BrowserFragment.nextTabId, wrapping the given
     * controller in its attachment.
     */
    private TabController(BrowserFragment fragment, BrowserTabView controller) {
        this.fragment = fragment;
        tabKey = BrowserFragment.nextTabId();
        this.context = new TabAttachment(this, controller);
    }

    public TabController(BrowserFragment fragment, int state) {
        this(fragment, fragment.getTabGroupView(state));
    }

    @Override
    public final int getTabKey() {
        return this.tabKey;
    }

    /**
     * An internal page is reset in place; otherwise the controller resets, and it is attached
     * first if needed.
     */
    @Override
    public final void reloadContent() {
        if (this.view != null) {
            this.view.onReset();
        } else {
            this.getController().reset();
        }
    }

    @Override
    public final void putExtra(int key, Object value) {
        this.extras.put(key, value);
    }

    @Override
    public final Object getExtra(int key) {
        return this.extras.get(key);
    }

    @Override
    public final boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Attaches the primary controller on the first call and returns it from then on. With restored
     * history, the engine is resolved from the selected entry's title, used here as its URL; an
     * empty history keeps the attachment's own render mode. Without history, the fragment's group
     * view for the tab state is used. In both cases pendingLoad is cleared first.
     */
    @Override
    public final BrowserTabView getController() {
        TabAttachment holder = this.context;
        if (holder.tab == null) {
            holder.host.pendingLoad = false;
            if (holder.pendingSource != null) {
                RenderMode renderEngine = holder.getRenderMode();
                if (holder.pendingSource.getCount() > 0) {
                    ChooserItem entry = holder.pendingSource.getItem(holder.pendingSource.getSelectedIndex());
                    String title = entry.getTitle();
                    renderEngine = holder.host.resolveRenderEngine(title);
                }
                holder.attach(holder.host.fragment.getTabView(renderEngine, holder.state));
            } else {
                BrowserTabView webController = holder.host.fragment.getTabGroupView(holder.state);
                holder.attach(webController);
            }
        }
        return holder.tab;
    }

    /**
     * Returns the cached internal page for an entry id, or builds one when none is cached and the
     * URL has the internal scheme; a non-internal URL with no cached page yields null. A new page
     * comes from the fragment's handler for the URI, or its default handler. It is cached under
     * tabId and, if it has no parent yet, added to the fragment container hidden.
     */
    private Page createTabView(int tabId, String url) {
        Uri uri = Uri.parse(url);

        Page oldController = (Page) tabViews.get(tabId);

        if (oldController == null && UrlUtils.isOperaUiUri(uri)) {
            PageProvider handler = this.fragment.getUrlHandler(uri);
            if (handler == null) {
                handler = this.fragment.getDefaultUrlHandler();
            }

            Page page = handler.getPage(uri);
            tabViews.put(tabId, page);

            if (page.getView().getParent() == null) {
                this.fragment.container.addView(page.getView());
                page.getView().setVisibility(View.GONE);
            }

            return page;
        }
        else
        {
            return oldController;
        }
    }

    @Override
    public final void onTitleChanged(String title) {
        // Title changes are only broadcast here; the stored title field is set in addTabRecord.
        this.postUrlUpdate(title);
    }

    @Override
    public final void onUrlChanged(String url) {
        // Only displayUrl changes here; url is set by showDialog.
        this.displayUrl = url;
    }

    /**
     * Never returns an empty list: with no history it builds a one-item list from the last typed
     * input or, if that is empty, the built-in default page URL.
     */
    public final ChooserModel getEntryList() {
        ChooserModel entries = getEntries();
        if (entries.getCount() == 0) {
            String s = this.inputUrl;
            if (TextUtils.isEmpty(s)) {
                s = "operaui://default";
            }
            ListChooserModel list = new ListChooserModel();
            ChooserItem entry = new SimpleChooserItem(s);
            list.items.add(entry);
            entries = list;
        }

        return entries;
    }

    /**
     * Before a controller is attached, the restored pending source is used. Entries that have an
     * internal page are swapped for an EntryWrapper through ViewAttachMapper.
     */
    @Override
    public final ChooserModel getEntries() {
        TabAttachment holder = this.context;
        ChooserModel entries = holder.tab == null ? holder.pendingSource : holder.tab.getEntries();
        return wrapEntries(entries, new ViewAttachMapper(this));
    }

    /**
     * Loads typed or programmatic input. When the rewritten URL equals the one already displayed
     * and history exists, the current entry is reloaded instead; because of the || short-circuit,
     * rewindToFirstEntry runs only in that case.
     */
    @Override
    public final void loadUrl(String uri, String url2, int type) {
        this.inputUrl = uri.trim();
        this.loadType = type;
        String newUrl = UrlUtils.applyRewrite(this.inputUrl);
        if (!newUrl.equals(this.displayUrl) || !rewindToFirstEntry()) {
            String oldUrl = this.url;
            // showDialog clears pendingUrl, so the old URL is stored after it;
            // setFullscreen(false) later re-announces it.
            this.showDialog(newUrl, newUrl);
            this.pendingUrl = oldUrl;
            // The engine must be switched before the controller is picked, so the load reaches the
            // overlay when one is created for this URL.
            switchEngine(newUrl);
            BrowserTabView controller = getActiveController();
            controller.loadUrl(newUrl, url2, type);
            lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * Entry titles hold the entry URL here; a null entry counts as not internal.
     */
    private static boolean isInternalEntry(ChooserItem entry) {
        if (entry != null) {
            String s = entry.getTitle();
            return UrlUtils.isOperaUiNotTest(s);
        } else {
            return false;
        }
    }

    /**
     * Switches to the previous entry's engine before the active controller navigates, so going
     * back runs on the controller that can show that URL.
     */
    @Override
    public final void goBack() {
        navigable = !isInternalEntry(getEntryAt(-1));
        loadEntryAt(-1);

        getActiveController().goBack();
    }

    @Override
    public final void goToEntry(int index) {
        // getEntryAt reads index as an offset from the selected entry, both for the navigable flag
        // and for the engine switch.
        navigable = !isInternalEntry(getEntryAt(index));
        loadEntryAt(index);

        getActiveController().goToEntry(index);
    }

    @Override
    public final boolean canGoBack() {
        return getActiveController().canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return getActiveController().canGoForward();
    }

    @Override
    public final void stopLoading() {
        getActiveController().stopLoading();
        setFullscreen(false);
    }

    /**
     * Offset 0 is the selected entry, so this reloads the current page on the engine its URL
     * needs; false means there is no history to reload.
     */
    private boolean rewindToFirstEntry() {
        if (getEntries().getCount() > 0) {
            loadEntryAt(0);
            getActiveController().reloadPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Falls back in order: reset an internal page, reload the selected entry, or re-issue the last
     * typed input with its load type. With none of these it does nothing.
     */
    @Override
    public final void reloadPage() {
        if (view != null) {
            view.onReset();
        } else {
            if (!rewindToFirstEntry()) {
                if (inputUrl != null) {
                    loadUrl(inputUrl, null, loadType);
                }
            }
        }
    }

    @Override
    public final void setLoadListener(ActionListener listener) {
        context.postLoadListener(listener);
    }

    @Override
    public final void postWhenLoaded(Runnable runnable) {
        new DelayedCallback(context, runnable);
    }

    @Override
    public final void setContentListener(ContentListener listener) {
        getController().setContentListener(listener);
    }

    @Override
    public final void setInteractive(boolean flag) {
        getController().setInteractive(flag);
    }

    /**
     * Cancels the delayed reload first so delayedTask cannot fire on a destroyed tab, then
     * destroys both controllers and releases the cached internal pages.
     */
    @Override
    public final void destroy() {
        cancelPendingReload();
        destroyed = true;
        TabAttachment holder = context;
        if (holder.tab != null) {
            holder.tab.destroy();
        }

        if (overlayController != null) {
            overlayController.destroy();
        }

        for (int i = 0; i < tabViews.size(); i++) {
            Page tabView = (Page) tabViews.valueAt(i);
            // A page's sections are shared by every tab's page: closing one tab only hides them.
            tabView.onSectionsHidden();
        }

        // With the cache empty, a later createTabView builds new pages.
        tabViews.clear();
    }

    @Override
    public final void setUserAgent(String userAgent) {
        getController().setUserAgent(userAgent);
    }

    @Override
    public final void pause() {
        getController().onPause();
    }

    @Override
    public final void resume() {
        getController().onResume();
    }

    @Override
    public final void clearCache() {
        getController().clearCache();
    }

    /**
     * Does nothing until a controller is attached; then it starts the controller and shows every
     * cached internal page.
     */
    @Override
    public final void onStart() {
        TabAttachment holder = context;
        if (holder.tab != null) {
            TabController tabController = holder.host;
            tabController.getController().onStart();

            for (int i = 0; i < tabController.tabViews.size(); i++) {
                Page tabView = (Page) tabController.tabViews.valueAt(i);
                tabView.onShow();
            }
        }
    }

    /**
     * Mirrors onStart: stops the controller and pauses the sections of every cached page.
     */
    @Override
    public final void onStop() {
        TabAttachment holder = context;
        if (holder.tab != null) {
            TabController tabController = holder.host;
            tabController.getController().onStop();

            for (int i = 0; i < tabController.tabViews.size(); i++) {
                Page tabView = (Page) tabController.tabViews.valueAt(i);
                tabView.onSectionsPaused();
            }
        }
    }

    @Override
    public final void freezeContent() {
        getController().freezeContent();
    }

    @Override
    public final void thawContent() {
        getController().thawContent();
    }

    @Override
    public final TabPopupMenu createPresenter(MenuActionListener listener) {
        return getController().createMenuProvider(listener);
    }

    @Override
    public final RenderMode getRenderEngine() {
        return getController().getRenderMode();
    }

    /**
     * Before attachment, the state given at construction is returned in place of the controller's
     * view mode.
     */
    @Override
    public final int getMode() {
        TabAttachment holder = context;

        return  holder.tab != null ? holder.tab.getViewMode() : holder.state;
    }

    @Override
    public final void retryPending() {
        TabAttachment holder = context;
        if (holder.tab != null) {
            holder.tab.retryPending();
        }
    }

    @Override
    public final boolean isNavigable() {
        return navigable;
    }

    @Override
    public final void ensureController() {
        getController();
    }

    @Override
    public final SearchEngineMatcher getSearchState() {
        // Unusable matchers are hidden from callers but not removed here.
        return SearchEngineMatcher.isUnusable(currentSearch) ? null : currentSearch;
    }

    /**
     * An internal page reports its own URL; otherwise the committed record's original URL is
     * returned, which is empty if there is none.
     */
    @Override
    public final String getCurrentUrl() {
        return view != null ? view.getUrl() : initialUrl;
    }

    /**
     * Falls back to the resolved normalized URL when the current URL is empty.
     */
    @Override
    public final String getDisplayTitle() {
        String s = getCurrentUrl();
        return TextUtils.isEmpty(s)
                ? UrlUtils.resolveString(this.url)
                : s;
    }

    /**
     * 0 means unset and maps to TabDefaults.DEFAULT_DISPLAY_MODE.
     */
    @Override
    public final int getDisplayMode() {
        return displayMode == 0
                ? TabDefaults.DEFAULT_DISPLAY_MODE
                : displayMode;
    }

    @Override
    public final boolean isLoading() {
        return busy;
    }

    @Override
    public final PooledBitmap getDisplayLock() {
        return displayLock;
    }

    /**
     * Keeps exactly one retain on the held bitmap. A different bitmap releases the old one and
     * retains the new one, while passing the same bitmap changes no counts. Null clears the lock;
     * the BoolEvent is posted only for a non-null bitmap with notify set.
     */
    @Override
    public final void setDisplayLock(PooledBitmap bitmap, boolean notify, boolean flag) {
        if (bitmap != displayLock) {
            if (displayLock != null) {
                displayLock.release();
            }

            if (bitmap != null) {
                bitmap.retain();
            }
        }

        displayLock = bitmap;

        if (bitmap != null && notify) {
            EventBus.post(new BoolEvent(this, flag));
        }
    }

    /**
     * Under memory pressure of at least IMPORTANT, an inactive tab drops its display bitmap; the
     * active tab keeps it.
     */
    @Override
    public final void onNotification(TrimLevel level, boolean background, boolean reset) {
        if (!active
                && level.isAtLeast(TrimLevel.IMPORTANT)
                && displayLock != null) {
            displayLock.release();
            displayLock = null;
        }
    }

    /**
     * 1 when a primary controller is attached, else 0; the overlay is not counted.
     */
    public final int getControllerCount() {
        return context.tab != null ? 1 : 0;
    }

    /**
     * An active tab subtracts one from that count.
     */
    public final int getHistoryCount() {
        return active ? getControllerCount() - 1 : getControllerCount();
    }

    @Override
    public final boolean isForeground() {
        return this.foreground;
    }

    @Override
    public final int getViewMode() {
        return this.viewMode;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    /**
     * Requires both URLs to be set, a displayed URL that is neither internal nor a feed, and a
     * page that is not secure; the secure check goes through getController and may attach it.
     */
    @Override
    public final boolean isBookmarkable() {
        return !TextUtils.isEmpty(this.displayUrl)
                && !TextUtils.isEmpty(this.url)
                && !UrlUtils.isOperaUiNotTest(this.displayUrl)
                && !UrlUtils.isFeedUri(displayUrl)
                && !this.isSecure();
    }

    @Override
    public final String getDisplayUrl() {
        return this.displayUrl;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Sets only displayUrl; no event is posted.
     */
    private void setUrlSilently(String url) {
        this.displayUrl = url == null ? "" : url;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    /**
     * The only writer of url: user info is masked and null becomes empty.
     */
    private void setUrlNormalized(String url) {
        this.url = url != null ? UrlUtils.maskUserInfo(url) : "";
    }

    @Override
    public final int getSource() {
        return this.loadType;
    }

    @Override
    public final Tab getCurrentTab() {
        return this;
    }

    @Override
    public final boolean hasView() {
        return view != null;
    }

    @Override
    public final Page getPage() {
        return this.view;
    }

    private void setInitialUrl(String url) {
        this.initialUrl = url == null ? "" : url;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    /**
     * Posts a StringEvent; onTitleChanged and addTabRecord send titles and current URLs through
     * it.
     */
    private void postUrlUpdate(String url) {
        EventBus.post(new StringEvent(this, url));
    }

    final void postStateChanged() {
        EventBus.post(new EmptyEvent(this));
    }

    /**
     * Resets the hide-retry sequence of setFullscreen; the callback is removed only when one was
     * posted.
     */
    private void cancelPendingReload() {
        retryPending = false;
        if (delayedPending) {
            delayedPending = false;
            handler.removeCallbacks(delayedTask);
        }
    }

    @Override
    public final void reload() {
        EventBus.post(new TabHolder(this));
    }

    @Override
    public final void onHide() {
        this.fragment.needsRefresh = false;
        ((BrowserActivity) this.fragment.getHostActivity()).dismissOverlay();
    }

    final void postVisibility(boolean visible) {
        EventBus.post(new BoolValueEvent(this, visible));
    }

    final void postSizeChanged(int width, int height) {
        EventBus.post(new IntPairEvent(this, width, height));
    }

    /**
     * left and top are stored as width and height. They are ignored while an overlay controller
     * exists, and the event is posted only when a value changes.
     */
    @Override
    public final void setScrollPosition(int left, int top) {
        if ((this.width != left || this.height != top) && overlayController == null) {
            this.width = left;
            this.height = top;
            postSizeChanged(left, top);
        }
    }

    /**
     * Stores the value as viewMode and posts it as an IntEvent.
     */
    @Override
    public final void setProgress(int viewMode) {
        this.viewMode = viewMode;
        EventBus.post(new IntEvent(this, viewMode));
    }

    @Override
    public final void setDisplayMode(int mode) {
        // Stores the mode and asks the fragment to refresh this tab's state; 0 later reads back as
        // the default.
        displayMode = mode;
        fragment.updateTabState(this);
    }

    /**
     * Acts only when the foreground flag changes, and while an overlay controller exists the flag
     * is never updated. On the first hide without keep-alive it posts a null load listener and
     * sets retryPending. On a later hide with retryPending still set, it queues delayedTask once,
     * 10 seconds out. addTabRecord and destroy reset this through cancelPendingReload.
     */
    @Override
    public final void setFullscreen(boolean fullscreen) {
        if (foreground != fullscreen) {
            // Hiding clears navigable even when an overlay keeps foreground unchanged.
            if (!fullscreen)
            {
                navigable = false;
            }
            if (overlayController == null) {
                if (!fullscreen && foreground && !AppSettings.getInstance().isKeepAlive()) {
                    if (retryPending) {
                        if (!delayedPending) {
                            delayedPending = true;
                            handler.postDelayed(delayedTask, timeoutMs);
                        }
                    } else {
                        retryPending = true;
                        context.postLoadListener(null);
                    }
                }
                foreground = fullscreen;
                postVisibility(fullscreen);
                // Re-announces the URL that was in effect before the last loadUrl.
                if (!fullscreen) {
                    if (pendingUrl != null) {
                        showDialog(pendingUrl, "");
                    }
                }
            }
        }
    }

    /**
     * Marks the controller busy while active and hides or shows the internal page's sections; on
     * activation it also records the time and posts a StateChangedEvent.
     */
    @Override
    public final void setActive(boolean active) {
        this.active = active;
        if (active) {
            getController().setBusy(true);
        } else {
            getController().setBusy(false);
        }

        if (!active) {
            if (view != null) {
                view.onSectionsHidden();
            }
        } else {
            lastActiveTime = System.currentTimeMillis();
            if (view != null) {
                view.onSectionsShown();
            }
            EventBus.post(new StateChangedEvent(this));
        }
    }

    /**
     * Suppressed records never reload. An internal page is reloadable only for a test URL outside
     * compact mode; otherwise the controller decides.
     */
    @Override
    public final boolean canReload() {
        if (suppressed) {
            return false;
        } else {
            if (view == null) {
                return getController().canReload();
            } else {
                return UrlUtils.isOperaUiTest(view.getUrl()) && this.getMode() != ViewModeConstants.MODE_COMPACT;
            }
        }
    }

    @Override
    public final void showDialog(String url, String newUrl) {
        if (UrlUtils.isJavascriptUrl(url)) {
            url = displayUrl;
        } else if (loadType == AdEventType.SAVED_PAGE && url.startsWith("file://")) {
            SavedPageSource sps = ServiceLocator.getSettings().findByUrl(url);

            if (sps != null) {
                url = sps.getUrl();
            }
        }
        pendingUrl = null;
        this.setUrlNormalized(url);

        // A pending matcher from setSearchEngine wins. Otherwise the stored matcher for the
        // committed entry is matched against both URLs; with neither, there is no search state.
        SearchEngineMatcher searchGuess = getPendingSearchState();
        if (pendingSearch == null && searchGuess != null) {
            currentSearch = searchGuess.matchUrl(newUrl, url);
        } else if (pendingSearch != null) {
            currentSearch = pendingSearch;
        } else {
            currentSearch = null;
        }

        // this.url already holds the URL just committed, so the event pairs it with newUrl.
        String oldUrl = this.url;
        EventBus.post(new StringPairEvent(this, oldUrl, newUrl));
    }

    /**
     * Called when a history entry commits. Updates the fields, files search state under the new
     * entry id, swaps the visible internal page and posts events, then resets the hide-retry
     * sequence.
     */
    @Override
    public final void addTabRecord(int tabId, String url, String title, String subtitle, String originalUrl, boolean suppressed, boolean show) {

        // The source type survives only while the committed URL or title matches the typed input;
        // typing a.com and then committing b.com with a different title resets it to 0.
        if (loadType != 0 && !TextUtils.equals(inputUrl, url) && !TextUtils.equals(inputUrl, title)) {
            loadType = 0;
        }

        // Read before tabId changes, so this is the previous entry's matcher, used below to guess
        // one for the new entry.
        SearchEngineMatcher state = getPendingSearchState();

        this.navigable = false;
        this.tabId = tabId;
        this.setUrlSilently(url);
        this.title = title != null ? title : "";
        this.subtitle = subtitle != null ? subtitle : "";
        this.setInitialUrl(originalUrl);
        this.suppressed = suppressed;

        if (pendingSearch == null && state != null) {
            pendingSearch = state.matchUrl(title, url);
        }

        if (pendingSearch != null) {
            searchStates.put(tabId, pendingSearch);
            pendingSearch = null;
        }

        // Now keyed by the new tabId, so this is the matcher just filed, or null.
        currentSearch = getPendingSearchState();

        // Returns the cached or new internal page for this entry, or null for web content; null
        // removes any page being shown.
        Page page = this.createTabView(tabId, displayUrl);
        if (page != view) {
            if (view != null) {
                if (active) {
                    view.onSectionsHidden();
                }
                // The old page loses its listener and is deactivated before the new one is
                // attached, so only one page reports to this tab.
                view.setListener(null);
                view.deactivate();
                view = null;
            }

            if (page != null) {
                view = page;
                view.setListener(this);
                view.activate();
                postUrlUpdate(getCurrentUrl());
                if (active) {
                    view.onSectionsShown();
                }
            }
        }

        if (active) {
            fragment.showTabState(this);
        }

        EventBus.post(new VisibleValueEvent(this, show));

        // Posted even when the page did not change, so listeners see the current URL after every
        // commit.
        postUrlUpdate(getCurrentUrl());
        postStateChanged();
        cancelPendingReload();
    }

    /**
     * Builds a pending matcher and loads its URL as a SEARCH load. With useExistingTerms set and
     * the stored engine equal to the selected theme, it reuses the old engine, template and prior
     * query alongside the new decoded query. Otherwise a fresh matcher is built from the selected
     * theme's path.
     */
    @Override
    public final void setSearchEngine(String query, boolean useExistingTerms) {
        SearchEngineMatcher previousSearch = getPendingSearchState();

        ThemeItem selectedTheme = ThemeRegistry.getInstance().selected;
        if (useExistingTerms && previousSearch != null && previousSearch.engine.equals(selectedTheme)) {
            pendingSearch = new SearchEngineMatcher(previousSearch.engine, previousSearch.template,
                    QueryHolder.ofDecoded(query), previousSearch.query);
        } else {
            pendingSearch = SearchEngineMatcher.forUrl(selectedTheme, selectedTheme.getPath(), query);
        }
        // forUrl may return null, in which case nothing loads.
        if (pendingSearch != null) {
            // The compact-mode check decides the flag passed to buildUrl.
            loadUrl(pendingSearch.buildUrl(getMode() != ViewModeConstants.MODE_COMPACT), null, AdEventType.SEARCH);
        }
    }

    /**
     * Returns the usable matcher for the committed entry, deleting an unusable one from the map.
     */
    private SearchEngineMatcher getPendingSearchState() {
        SearchEngineMatcher state = (SearchEngineMatcher) searchStates.get(tabId);
        if (SearchEngineMatcher.isUnusable(state)) {
            if (state != null) {
                searchStates.delete(tabId);
            }
            state = null;
        }
        return state;
    }

    @Override
    public final void setPullSpinner(PullSpinner progressBar) {
        pullSpinner = progressBar;
        getController().setSpinner(progressBar);
    }

    @Override
    public final boolean handlesUrl(String url) {
        return getController().isLoaded(url);
    }

    @Override
    public final boolean hasContent() {
        return getController().hasContent();
    }

    @Override
    public final boolean isSecure() {
        return getController().isSecure();
    }

    @Override
    public final void onDownloadStarted(TabLoader loader) {
        fragment.dispatchAction(this, loader);
    }

    @Override
    public final void openTab(ActionCallback callback, boolean activate, String url, String clickInfo) {
        fragment.dispatchAction(this, ActivityHelper.createOpenTabRequest(callback, activate, url, clickInfo));
    }

    @Override
    public final void openTabWithReferrer(ActionCallback callback, boolean activate, String url, String clickInfo, String referrer) {
        fragment.dispatchAction(this, ActivityHelper.createOpenTabRequestWithReferrer(callback, activate, url, clickInfo, referrer));
    }

    @Override
    public final void openPrivateTab(ActionCallback callback, boolean activate, String url, String clickInfo) {
        fragment.dispatchAction(this, ActivityHelper.createPrivateTabRequest(callback, activate, url, clickInfo));
    }

    /**
     * Runs only for the active tab. Builds a file chooser handler for the accepted MIME types and
     * launches an intent through the fragment's launcher, cancelling the handler if nothing
     * launches.
     */
    @Override
    public final void requestPermissions(String[] args, FileChooserCallback permissionCallback) {
        if (this.active) {
            BrowserFragment fragment = this.fragment;
            ImageChooserHandler fileChooser = ImageChooserHandler.create(permissionCallback);
            IntentLauncher intentLauncher = fragment.intentLauncher;
            fileChooser.acceptTypes = new ArrayList(Arrays.asList(args));
            fileChooser.capturing = false;
            Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes to a new temp file, and the handler keeps that file's URI for the
            // result.
            File tempImage = ImageChooserHandler.createImageFile();
            fileChooser.cameraUri = Uri.fromFile(tempImage);
            takePictureIntent.putExtra("output", fileChooser.cameraUri);
            Intent takeVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
            Intent recordAudioIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
            // capturing was just set false, so every capture test fails and the condition is true;
            // the GET_CONTENT chooser below is always built.
            if ((fileChooser.capturing && fileChooser.matchesSingleType("image/*")) ? !intentLauncher.launch(takePictureIntent, fileChooser) : ((fileChooser.capturing && fileChooser.matchesSingleType("video/*")) ? !intentLauncher.launch(takeVideoIntent, fileChooser) : (!(fileChooser.capturing && fileChooser.matchesSingleType("audio/*")) || !intentLauncher.launch(recordAudioIntent, fileChooser)))) {
                Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
                contentIntent.addCategory("android.intent.category.OPENABLE");
                contentIntent.setFlags(1);
                ArrayList captureIntents = new ArrayList();
                if (!fileChooser.acceptsAnyType()) {
                    if (fileChooser.acceptsMimePrefix("image/*", "image/")) {
                        captureIntents.add(takePictureIntent);
                        contentIntent.setType("image/*");
                    } else if (fileChooser.acceptsMimePrefix("video/*", "video/")) {
                        captureIntents.add(takeVideoIntent);
                        contentIntent.setType("video/*");
                    } else if (fileChooser.acceptsMimePrefix("audio/*", "audio/")) {
                        captureIntents.add(recordAudioIntent);
                        contentIntent.setType("audio/*");
                    }
                }
                if (captureIntents.isEmpty()) {
                    contentIntent.setType("*/*");
                    captureIntents.add(takePictureIntent);
                    captureIntents.add(takeVideoIntent);
                    captureIntents.add(recordAudioIntent);
                }
                Intent finalIntent = Intent.createChooser(contentIntent, null);
                // The capture intents appear as extra chooser entries alongside content providers.
                finalIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) captureIntents.toArray(new Intent[captureIntents.size()]));
                if (!intentLauncher.launch(finalIntent, fileChooser)) {
                    fileChooser.sendCancel();
                }
            }
        }
    }

    /**
     * Returns true when the URL is consumed here: by the early checks, or when forceLoad is set
     * and an overlay controller exists after switchEngine, in which case a LoadUrlTask is posted.
     * External schemes count only when checkOverlay is set; without forceLoad nothing else
     * happens.
     */
    @Override
    public final boolean handleUrl(String url, boolean forceLoad, boolean checkOverlay) {
        // Before the fragment is initialized, signed Environment2 URLs are consumed under OBML.
        if (!fragment.initialized && getRenderEngine() == RenderMode.OBML) {
            Environment2 info = Environment2.parse(url);
            if (info != null && info.signed) {
                return true;
            }
        }
        if (checkOverlay && ActivityHelper.isExternalScheme(url)) {
            return true;
        }
        if (!forceLoad) {
            return false;
        }
        switchEngine(url);
        if (overlayController != null) {
            // A new Handler bound to the calling thread; posting defers the load until the current
            // callback returns.
            Handler h = new Handler();
            h.post(new LoadUrlTask(this, url));
            return true;
        }
        return false;
    }

    @Override
    public final void showContextMenu(ContextMenu menu) {
        BrowserFragment fragment = this.fragment;
        TabPopupMenu popupMenu = createPresenter(new ContextMenuActionListener(fragment, (byte) 0));
        // Marks the fragment for refresh while the menu shows; onHide clears the flag.
        fragment.needsRefresh = true;
        popupMenu.show((BrowserActivity) fragment.getHostActivity(), menu);
    }

    @Override
    public final boolean handleKey(KeyEventInfo keyInfo) {
        BrowserFragment fragment = this.fragment;
        ContextMenuPresenter popupMenu = new ContextMenuPresenter(this);
        popupMenu.buildMenu((BrowserActivity) fragment.getHostActivity(), keyInfo);
        // Always reports the key as handled once the menu is built for it.
        return true;
    }

    private BrowserTabView getActiveController() {
        // Overlay first, because after an engine switch it holds the live page.
        return overlayController != null ? overlayController : getController();
    }

    /**
     * Moves per-entry state from old ids to new ids, aligning both lists on their selected
     * entries. off = old selected - new selected, so with old selection 4 and new selection 2, new
     * entry 0 takes old entry 2. Entries without state are dropped, internal pages are looked up
     * or created by the old id and URL, and all three maps are replaced at the end.
     */
    final void mergeEntries(ChooserModel oldEntries, ChooserModel newEntries) {
        SparseArray tabViews = new SparseArray();
        SparseArray searchStates = new SparseArray();
        SparseArray entryStates = new SparseArray();

        int off = oldEntries.getSelectedIndex() - newEntries.getSelectedIndex();
        for (int i = 0; i < newEntries.getCount(); i++) {
            ChooserItem oldEntry = oldEntries.getItem(off + i);
            ChooserItem newEntry = newEntries.getItem(i);

            Page view = createTabView(oldEntry.getId(), oldEntry.getTitle());
            if (view != null) {
                tabViews.put(newEntry.getId(), view);
            }

            SearchEngineMatcher searchState = (SearchEngineMatcher) this.searchStates.get(oldEntry.getId());
            if (searchState != null) {
                searchStates.put(newEntry.getId(), searchState);
            }

            ImageBlobs entryState = (ImageBlobs) this.entryStates.get(oldEntry.getId());
            if (entryState != null) {
                entryStates.put(newEntry.getId(), entryState);
            }
        }

        this.tabViews = tabViews;
        this.searchStates = searchStates;
        this.entryStates = entryStates;
    }

    /**
     * Picks the render engine for a URL. Internal URLs keep the attachment's mode, saved pages get
     * their stored type, and the two listed schemes get OBML when MarketConfig.unset is Webview.
     * Otherwise MarketConfig.unset applies, or defaultType if it is null. Remote or unparsable
     * URLs then take the fragment's tabGroup, unless that is OBML and NativeLib.a returns true.
     */
    private RenderMode resolveRenderEngine(String url) {
        RenderMode state = null;

        if (UrlUtils.isOperaUiUrl(url)) {
            state = context.getRenderMode();
        } else {
            SavedPageSource spSource = ServiceLocator.getSettings().findByUrl(url);
            if (spSource != null) {
                state = spSource.getContentType();
            } else if (MarketConfig.unset == RenderMode.Webview && (url.startsWith("opera:") || url.startsWith("ftp:"))) {
                state = RenderMode.OBML;
            } else {
                state = MarketConfig.unset;
                if (state == null) {
                    state = MarketConfig.defaultType;
                } else if (!url.startsWith("opera:")) {
                    URL httpUrl = UrlUtils.toUrl(url);
                    if (httpUrl == null || !httpUrl.getProtocol().equals("file")
                            && !(httpUrl.getHost().equals("127.0.0.1") || httpUrl.getHost().equals("localhost"))
                            && !UrlUtils.isPrivateIpv4(httpUrl.getHost())) {
                        RenderMode currentMode = fragment.tabGroup;
                        if (currentMode != RenderMode.OBML) {
                            Environment2 info = Environment2.parse(url);
                            // A parsed Environment2 forces OBML, except a signed one before the
                            // fragment is initialized.
                            if (info != null && (fragment.initialized || !info.signed)) {
                                return RenderMode.OBML;
                            }
                        }
                        if (currentMode != RenderMode.OBML || !NativeLib.a(url)) {
                            state = currentMode;
                        }
                    }
                }
            }
        }
        return state;
    }

    /**
     * Does nothing when the URL's engine matches the primary controller's. Otherwise it clears and
     * destroys any overlay and creates a new one for the needed engine and current mode. The
     * primary history is copied in with icons for that engine, callbacks are wired, and per-entry
     * state is remapped to the overlay's ids.
     */
    private void switchEngine(String url) {
        RenderMode renderEngine = resolveRenderEngine(url);
        RenderMode currentEngine = getController().getRenderMode();

        if (renderEngine != currentEngine) {
            if (overlayController != null) {
                BrowserTabView existing = overlayController;
                overlayController = null;
                existing.destroy();
                postVisibility(false);
            }

            ChooserModel entries = getController().getEntries();

            overlayController = fragment.getTabView(renderEngine, getMode());

            // Snapshots the current icons under the attachment's engine before the entries are
            // copied.
            setRenderEngineForEntries(context.getRenderMode(), entries);

            overlayController.addHistory(mapEntries(renderEngine, entries));

            TabUpdateListener listener = new TabUpdateListener(this);
            overlayController.setCallbacks(listener);

            // Runs after addHistory, so the overlay's entries and their new ids exist to map onto.
            mergeEntries(entries, overlayController.getEntries());
        }
    }

    /**
     * offset counts from the selected entry: with selection 2 in 5 entries, -1 gives item 1 and 3
     * gives null.
     */
    private ChooserItem getEntryAt(int offset) {
        ChooserModel entries = getController().getEntries();
        offset += entries.getSelectedIndex();
        return offset >= 0 && offset < entries.getCount() ? getController().getEntries().getItem(offset) : null;
    }

    /**
     * Only switches engines; the caller performs the navigation itself.
     */
    private void loadEntryAt(int offset) {
        ChooserItem entry = getEntryAt(offset);
        if (entry != null) {
            switchEngine(entry.getTitle());
        }
    }

    /**
     * Rebuilds entryStates keyed by the listed ids only, dropping blobs for ids no longer present,
     * and records each entry's current icon under engineState.
     */
    private void setRenderEngineForEntries(RenderMode engineState, ChooserModel entries) {
        SparseArray states = new SparseArray();

        for (int i = 0; i < entries.getCount(); i++) {
            ChooserItem entry = entries.getItem(i);

            ImageBlobs entryState = (ImageBlobs) entryStates.get(entry.getId());
            if (entryState == null) {
                entryState = new ImageBlobs();
            }

            states.put(entry.getId(), entryState);

            entryState.setBlob(engineState, entry.getIcon());
        }

        entryStates = states;
    }

    /**
     * Wraps entries through an ImageApplier for the target engine, as switchEngine does when
     * copying history into the overlay.
     */
    final ChooserModel mapEntries(RenderMode state, ChooserModel entries) {
        return wrapEntries(entries, new ImageApplier(this, state));
    }

    private static ChooserModel wrapEntries(ChooserModel entries, EntryTransform op) {
        return new MappedEntries(entries, op);
    }

    /**
     * Filters the fragment's action queue by identity, keeping the queued dialogs whose tab is
     * this one.
     */
    @Override
    public final List getPendingDialogs() {
        List pending = new ArrayList();
        for (Object queued : fragment.actionQueue.queue) {
            if (((QueuedDialog) queued).tab == this) {
                pending.add(queued);
            }
        }
        return pending;
    }
}
