package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.opera.android.Dimmer;
import com.opera.android.FindInPage;
import com.opera.android.OmniBar;
import com.opera.android.OperaMenu;
import com.opera.android.TabBar;
import com.opera.android.TabMenu;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.crashhandler.CrashExtrasProvider;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main browser screen: the action bar with the omnibar at the top, the browser fragment that
 * shows the tabs' pages, and the bottom navigation bar. Panels (settings, bookmarks, downloads…)
 * open as fragments over the browser, popups and overlays over everything, and the dismissible
 * stack closes them newest first on back. MainEventHandler joins it to the bus.
 */
public abstract class BrowserActivity extends AdController implements SearchBarView, ListenerRegistry, UrlBar {
    ActionBar actionBar;
    OmniBar omniBar;
    BottomNavigationBar bottomNavigationBar;
    TopToolbarContainer topToolbarContainer;
    FindInPage findInPage;
    BrowserFragment browserFragment;
    TabMenu tabMenu;
    DownloadNotifier downloadNotifier;
    SessionRestorer sessionRestorer;
    DragAreaController dragAreaController;
    /** Night mode's dimming and its screen receiver. */
    NightModeController browserReceiverHolder;

    PopupWindow popupMenuWindow;
    AnchoredPopupView currentOverlay;
    OperaMenu activeMenu;
    final MainMenuActions menuActions = new MainMenuActions(this);
    /** Back closes the shown tab switcher. */
    private final Dismissible tabMenuBack = new HideCallback(this, (byte) 0);
    /** The activity's own dimmer, behind the main menu (pages have dimmers of their own). */
    Dimmer menuDimmer;
    SuggestionPopup suggestionPopup;
    /** The suggestions for the omnibar's text, made when first typed. */
    OmniBarSuggestions omniSuggestions;
    View bottomSuggestions;
    Dismissible loadingDismissible;
    /** The tab a link opened a new tab from, to go back to it on reload. */
    Tab pendingTab;
    boolean isDragging;
    boolean isStarted;
    boolean isResumedFromBackground;
    final Rect omniBounds = new Rect();
    /** The omnibar's search engine list, once opened. */
    private SearchMenuPanel searchMenu;

    private PullSpinner pullSpinner;
    private View contentContainer;
    private ViewGroup overlayContainer;
    private final LifecycleHelper lifecycle = new LifecycleHelper(this);
    private final ListenerStack panels = new ListenerStack();
    private final MainEventHandler eventHandler = new MainEventHandler(this, (byte) 0);
    private final EventBroadcastReceiver eventReceiver = new EventBroadcastReceiver(this, (byte) 0);
    private final SyncBroadcastReceiver connectivityReceiver = new SyncBroadcastReceiver(this, (byte) 0);

    protected abstract SettingsFragment createSettingsFragment();

    protected abstract ImageFactory createImageFactory();

    /** Shows the fragment as a panel over the browser. */
    public static void showFragment(Fragment fragment) {
        EventBus.post(new PathResolver(fragment));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageFactory.instance = createImageFactory();
        setContentView(R.layout.browser_activity);
        topToolbarContainer = (TopToolbarContainer) findViewById(ViewIds.topToolbarContainer);
        actionBar = (ActionBar) findViewById(ViewIds.actionBar);
        omniBar = (OmniBar) findViewById(ViewIds.omniBar);
        findInPage = (FindInPage) findViewById(ViewIds.findInPage);
        findInPage.actionBar = actionBar;
        bottomNavigationBar = (BottomNavigationBar) findViewById(ViewIds.bottomNavigationBar);
        contentContainer = findViewById(ViewIds.mainFragmentContainer);
        pullSpinner = (PullSpinner) findViewById(ViewIds.pullSpinner);
        overlayContainer = (ViewGroup) findViewById(ViewIds.overlayContainer);
        menuDimmer = (Dimmer) findViewById(ViewIds.dimmer);
        // The page's load progress: a strong fill on a light track.
        ((com.opera.android.custom_views.ProgressBar) findViewById(ViewIds.pageProgressBar)).setColors(
                getResources().getColor(ActivityHelper.progressSecondaryColor), getResources().getColor(ActivityHelper.progressPrimaryColor));
        dragAreaController = new DragAreaController(findViewById(ViewIds.dragAreaRoot));
        // The drop buttons take speed-dial items dragged in the activity's drag area.
        ViewUtils.forEachViewOfClass(dragAreaController.getDropButtons(), com.opera.android.dragndrop.DragAreaDropButton.class,
                new DropAreaBinder(dragAreaController.getDropButtons(), (com.doffman.dragarea.DragArea) findViewById(ViewIds.dragArea)));
        omniBar.bindListener(this);
        actionBar.setOmniState(false);
        // The bar starts out of editing, so it has the room that mode gives its field.
        omniBar.setEditMode(OmniBarState.RIGHT_VALUE);
        actionBar.updateLayout();

        FragmentManager fragments = getSupportFragmentManager();
        browserFragment = (BrowserFragment) fragments.findFragmentById(ViewIds.browserFragmentContainer);
        if (browserFragment == null) {
            browserFragment = new BrowserFragment();
            fragments.beginTransaction().add(ViewIds.browserFragmentContainer, browserFragment).commitNow();
        }
        browserFragment.setTopToolbar(topToolbarContainer);
        actionBar.tabManager = browserFragment;
        bottomNavigationBar.tabManager = browserFragment;

        downloadNotifier = new DownloadNotifier(this);
        sessionRestorer = new SessionRestorer(browserFragment);
        browserReceiverHolder = new NightModeController(this);
        EventBus.registerOnChannel(eventHandler, EventChannel.Main);
        CrashExtrasProvider.startReporting();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter eventFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        eventFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(eventReceiver, eventFilter);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(browserReceiverHolder.screenReceiver, screenFilter);
        AdScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                AppCore.instance.urlBar = BrowserActivity.this;
            }
        }, 128);
        applyAppLayout();
        updateFullscreenFlags();
        browserReceiverHolder.apply();
        actionBar.applyNightMode();
        // The news feed's core, before the start page's sections use it.
        DiscoverSdk.init(this, new java.io.File(getCacheDir(), "discover"));
        DiscoverSdk.attachActivity(this);
    }

    /** Once the browser fragment has its view: the engine's tabs, then the tabs themselves. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        browserFragment.onPageLoaded(new BrowserHost(new BrowserContentView(this)));
        ((TabBar) findViewById(ViewIds.tab_bar)).listener = new TabBarActions(this);
        // The start page's sections, shown for operaui://startpage through the tabs' URL handlers.
        AppCore.shell = new ShellActivity();
        browserFragment.registerHandler(android.net.Uri.parse(UrlUtils.START_PAGE_URL).getHost(),
                new StartPageController(browserFragment, this, new PullSpinnerListener(this)));
        if (savedInstanceState == null) {
            sessionRestorer.restore();
            handleIntent(getIntent());
            // With no saved tabs and no URL to open, the browser starts on a tab with the start page.
            if (browserFragment.getTabCount() == 0) {
                browserFragment.openTab(ViewModeConstants.MODE_FULL, UrlUtils.START_PAGE_URL, AdEventType.START_PAGE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        IntentUtils.handleIntent(intent, browserFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.started = true;
        lifecycle.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.start();
        new OnceRunnable(this).run();
    }

    @Override
    public void onPause() {
        lifecycle.pause();
        sessionRestorer.save();
        // Today's data savings go into their history once the statistics can be read.
        AdScheduler.schedule(new FlushRunnable(this), 64);
        isResumedFromBackground = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(eventReceiver);
        unregisterReceiver(browserReceiverHolder.screenReceiver);
        DiscoverSdk.stopSession(this);
        EventBus.unregisterChannel(EventChannel.Main);
        // The tabs' pages end with the browser (Exit): no page calls back into views that are gone.
        for (Object tab : browserFragment.getTabs()) {
            ((Tab) tab).destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Newest first: what is shown over the browser, then a panel, then the tab's history.
        if (tabMenu != null && !TabMenu.isShowing(tabMenu)) {
            // The switcher also closes by picking a tab.
            getDialogStack().remove(tabMenuBack);
        }
        if (getDialogStack().dismissTop() || closeFindInPage()) {
            return;
        }
        if (panels.top() != null) {
            panels.top().onShown();
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        Tab tab = browserFragment.getActiveTab();
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && panels.top() != null) {
            panels.top().onHidden();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            EventBus.post(new MenuToggleEvent());
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public PullSpinner getPullSpinner() {
        return pullSpinner;
    }

    public View getContentContainer() {
        return contentContainer;
    }

    public BrowserFragment getBrowserFragment() {
        return browserFragment;
    }

    public boolean isActionBarVisible() {
        return topToolbarContainer.getVisibility() == View.VISIBLE && actionBar.isShown();
    }

    /** Shows the bars for the app layout setting: the bottom bar only in the bottom-bar layout. */
    final void applyAppLayout() {
        bottomNavigationBar.setVisibility(AppSettings.getInstance().isBottomBarLayout()
                && !AppSettings.isFullscreen() ? View.VISIBLE : View.GONE);
    }

    /** The window's fullscreen flags follow the fullscreen setting. */
    public final void updateFullscreenFlags() {
        if (AppSettings.isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        applyAppLayout();
    }

    public final void setBarMode(int mode) {
        actionBar.setMode(mode);
    }

    /**
     * Shows the tab's URL and title in the omnibar, unless the user is editing it. The app's own
     * pages (operaui:, except test pages) show no URL: the field shows its hint.
     */
    final void updateUrl(Tab tab, String url, String title, boolean changed) {
        if (!isUrlFieldFocused()) {
            omniBar.setText(UrlUtils.isOperaUiNotTest(url) ? "" : url, title);
        }
    }

    final boolean isUrlFieldFocused() {
        return omniBar.getUrlField().hasFocus();
    }

    /** Takes the focus away from the omnibar and hides the keyboard. */
    public final void requestUrlFocus() {
        if (isUrlFieldFocused()) {
            omniBar.getUrlField().clearFocus();
            ViewUtils.hideKeyboard(omniBar.getUrlField());
        }
    }

    /** Shows the suggestion list under the omnibar while it is edited. */
    public final void showSuggestions() {
        if (suggestionPopup == null && omniSuggestions != null && isUrlFieldFocused()) {
            suggestionPopup = new SuggestionPopup(actionBar, omniSuggestions.adapter, omniSuggestions.controller, null);
        }
        if (suggestionPopup != null) {
            suggestionPopup.refreshPosition();
        }
    }

    final void dismissSuggestions() {
        if (suggestionPopup != null) {
            suggestionPopup.window.dismiss();
            suggestionPopup = null;
        }
    }

    public final void refreshSuggestions() {
        showSuggestions();
    }

    /** Searches for what the omnibar holds. */
    public final void searchFromInputField() {
        String text = omniBar.getUrlField().getText().toString();
        if (text.trim().length() > 0) {
            search(text, true, false);
        }
    }

    public final void search(String text, boolean typed, boolean inNewTab) {
        EventBus.post(new NavigationRequest(text, typed ? AdEventType.TYPED : AdEventType.USER));
    }

    public final void openUrl(String url, int source) {
        EventBus.post(new NavigationRequest(url, source));
    }

    public final void openUrl(String url, String referrer, Tab tab) {
        (tab != null ? tab : browserFragment.getActiveTab()).loadUrl(url, referrer, AdEventType.LINK);
    }

    public final void loadUrl(String url) {
        browserFragment.getActiveTab().loadUrl(url, null, AdEventType.USER);
    }

    /** Opens the URL in a new tab of the given view mode. */
    public final void navigate(int mode, String url, int source) {
        browserFragment.openTab(mode, url, source);
    }

    public final String getStartPageUrl() {
        return UrlUtils.START_PAGE_URL;
    }

    public final void setStartPageVisible(boolean visible) {
        findViewById(ViewIds.startPageContainer).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showStartPageAnimated(boolean animated) {
        setStartPageVisible(true);
    }

    /** Closes the panels shown over the browser. */
    final void closePanels() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Shows the fragment that a PathResolver asks for as a panel over the browser. */
    final void showPanel(PathResolver request) {
        // A panel opened from the main menu (its data-savings card) leaves no menu over it.
        dismissPopupMenu();
        closeFindInPage();
        requestUrlFocus();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(request.transition);
        if (request.replace) {
            transaction.replace(ViewIds.mainFragmentContainer, request.fragment, request.tag);
        } else {
            transaction.add(ViewIds.mainFragmentContainer, request.fragment, request.tag);
        }
        if (request.addToBackStack) {
            transaction.addToBackStack(request.tag);
        }
        transaction.commit();
    }

    final Fragment createBookmarksFragment() {
        BookmarkSelectionFragment fragment = new BookmarkSelectionFragment();
        // Bookmarks are dragged in the activity's drag area.
        fragment.dragArea = (com.doffman.dragarea.DragArea) findViewById(ViewIds.dragArea);
        return fragment;
    }

    public final boolean closeFindInPage() {
        if (actionBar.currentMode != ActionBarMode.FIND_IN_PAGE) {
            return false;
        }
        setBarMode(ActionBarMode.NORMAL);
        return true;
    }

    /** Makes the tab switcher over the main frame, once: on the tab button's touch or its click. */
    public final TabMenu ensureTabMenu() {
        if (tabMenu == null) {
            ViewGroup root = (ViewGroup) findViewById(ViewIds.rootContainer);
            tabMenu = (TabMenu) getLayoutInflater().inflate(R.layout.tab_menu, root, false);
            tabMenu.tabManager = browserFragment;
            tabMenu.tabContainer.adapter = browserFragment;
            tabMenu.listener = new TabMenuActions(this);
            tabMenu.animationState = new AnimationState(tabMenu,
                    (android.widget.ImageView) tabMenu.findViewById(R.id.tab_menu_snapshot),
                    tabMenu.findViewById(R.id.tab_menu_snapshot_shadow));
            root.addView(tabMenu);
            // The tabs' cards get back the pictures saved for them.
            List<SavedTabEntry> saved = new ArrayList<SavedTabEntry>();
            for (Object item : browserFragment.getTabs()) {
                Tab tab = (Tab) item;
                if (!android.text.TextUtils.isEmpty(tab.getUrl())) {
                    saved.add(new SavedTabEntry(tab, "tabbitmap_" + browserFragment.resolveUrl(tab.getUrl())));
                }
            }
            TabMenu.restoreTabBitmaps(this, tabMenu.tabContainer.bitmapCache, saved.toArray(new SavedTabEntry[saved.size()]));
        }
        return tabMenu;
    }

    /** Shows the tab switcher, coming from the active tab. */
    public final void showTabMenu() {
        ensureTabMenu().setAtTop(!AppSettings.getInstance().isBottomBarLayout());
        tabMenu.showMenu(getCurrentFocus());
        getDialogStack().push(tabMenuBack);
    }

    public final void dismissTabMenu() {
        getDialogStack().remove(tabMenuBack);
        if (tabMenu != null && TabMenu.isShowing(tabMenu)) {
            tabMenu.hideMenu(null);
        }
    }

    public final void hideTabPreview() {
        if (tabMenu != null) {
            TabMenu.resetCurrentTabView(tabMenu);
        }
    }

    /** Shows the panel over everything, on the dismissible stack. */
    public final void showOverlay(OverlayPanel panel) {
        dismissOverlay();
        currentOverlay = panel;
        overlayContainer.addView(panel);
        panel.onContentAttached(overlayContainer);
        getDialogStack().push(panel);
    }

    /** Closes the overlay; returns whether one was shown. */
    public final boolean dismissOverlay() {
        if (currentOverlay == null) {
            return false;
        }
        AnchoredPopupView overlay = currentOverlay;
        currentOverlay = null;
        overlay.dismiss();
        return true;
    }

    /** The active page's URL changed: a find in the old page no longer applies. */
    final void onUrlChanged(String oldUrl, String newUrl) {
        if (!newUrl.equals(oldUrl)) {
            closeFindInPage();
        }
    }

    /** The current overlay left its parent: forget it. */
    final void onOverlayRemoved() {
        getDialogStack().remove((Dismissible) currentOverlay);
        currentOverlay = null;
    }

    public final void showPopup(OverlayPanel popup) {
        dismissPopupMenu();
        showOverlay(popup);
    }

    /**
     * Shows the main menu in a popup at the top corner (at the bottom in the compact layout),
     * with its rows and buttons for the active tab; a tap beside it or back closes it.
     */
    public final void showPopupMenu() {
        activeMenu = (OperaMenu) getLayoutInflater().inflate(LayoutIds.operaMenuLayout, null);
        activeMenu.dataSource = browserFragment;
        activeMenu.setMenuListener(menuActions);
        activeMenu.rebuildMenu();
        popupMenuWindow = new PopupWindow(activeMenu, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupMenuWindow.setOnDismissListener(new DismissCallbackListener(this));
        boolean bottom = AppSettings.getInstance().isCompactMode();
        popupMenuWindow.showAtLocation(getWindow().getDecorView(), android.view.Gravity.END
                | (bottom ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP), 0,
                bottom ? 0 : topToolbarContainer.getBottom());
        activeMenu.show(findViewById(ViewIds.navigateButton));
        menuDimmer.show(menuActions, 0, 0);
        getDialogStack().push(menuActions);
    }

    public final void showOverflowMenu() {
        showPopupMenu();
    }

    /** Closes the main menu: it scales out, then its popup goes. */
    public final void dismissPopupMenu() {
        if (activeMenu != null) {
            activeMenu.hide(new Runnable() {
                @Override
                public void run() {
                    if (popupMenuWindow != null) {
                        popupMenuWindow.dismiss();
                    }
                }
            });
        }
    }

    /** The main menu's popup was dismissed. */
    final void onPopupMenuDismissed() {
        menuDimmer.hide(menuActions);
        getDialogStack().remove(menuActions);
        popupMenuWindow = null;
        activeMenu = null;
    }

    public final void openPageMenu() {
        showPopupMenu();
    }

    public final void updateBottomSuggestions(boolean hide) {
        if (hide && bottomSuggestions != null) {
            bottomSuggestions.setVisibility(View.GONE);
            bottomSuggestions = null;
        }
    }

    /** Shows the downloads list with the download's row. */
    public final void showNotification(Download download) {
        new ShowRequestRunnable(this, ServiceLocator.getDownloadManager().downloads.indexOf(download)).run();
    }

    /** Reloads the active tab. */
    final void reloadActiveTab() {
        reloadTab(browserFragment.getActiveTab());
    }

    final void reloadTab(Tab tab) {
        getPullSpinner().cancel();
        tab.reloadPage();
    }

    /** The pull-to-refresh gesture ended on the refresh button: reload. */
    public final void handleRefreshButtonUp() {
        reloadActiveTab();
    }

    /** Opens a speed-dial folder. */
    final void openFolder(FavoriteItem folder) {
        EventBus.post(new FolderRef((FolderItem) folder));
    }

    /** Opens a speed-dial entry in the active tab, closing an open folder; false when it has no URL. */
    final boolean openFavorite(FavoriteItem item) {
        String url = item.getUrl();
        if (url == null || url.length() == 0) {
            return false;
        }
        closePanels();
        openUrl(url, AdEventType.USER);
        return true;
    }

    /** Keeps the active page as a bookmark with this title in the folder. */
    final void addBookmark(String title, BookmarkFolder folder) {
        Tab tab = browserFragment.getActiveTab();
        ServiceLocator.getSessionManager().addBookmark(SimpleBookmarkItem.create(title, tab.getUrl()), folder);
    }

    final void showErrorMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A page's text field added as a search engine: its search URL, editable, kept under the page's title. */
    final void showAddSearchEngineDialog(String url) {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle(R.string.add_search_engine);
        android.widget.EditText input = new android.widget.EditText(this);
        input.setSingleLine(true);
        input.setText(url);
        dialog.setCustomView(input);
        SaveInputClickListener save = new SaveInputClickListener(this, browserFragment.getActiveTab().getTitle(), input);
        dialog.setPositiveButton(LayoutIds.dialogOkButton, save);
        dialog.setNegativeButton(LayoutIds.dialogCancelButton, save);
        input.addTextChangedListener(new TextChangeWatcher(this, dialog));
        input.setOnEditorActionListener(new DoneActionListener(this, input, save, dialog));
        dialog.show();
    }

    /** The omnibar and bars take the private look for a private tab. */
    final void setPrivateMode(boolean isPrivate) {
        topToolbarContainer.setSelected(isPrivate);
    }

    /** The content changed size: the pull spinner follows the page's height. */
    final void onContentSizeChanged(int width, int height, boolean fromPage) {
        if (fromPage) {
            pullSpinner.cancel();
        }
    }

    /** The downloads' selection was cleared: the selection mode ends. */
    public final void onSelectionCleared(boolean cleared) {
        if (cleared) {
            setBarMode(ActionBarMode.NORMAL);
        }
    }

    public final void handlePrimaryAction() {
        reloadActiveTab();
    }

    // ListenerRegistry: the panels shown over the browser. The newest hears the back key
    // (onShown) and the menu key (onHidden).

    @Override
    public void addListener(ShowHideListener listener) {
        panels.stack.push(listener);
    }

    @Override
    public void removeListener(ShowHideListener listener) {
        panels.stack.remove(listener);
    }

    // UrlBar: what the page engine tells the URL bar.

    @Override
    public void onSetupPageLoaded() {
        requestUrlFocus();
    }

    @Override
    public void setText(String url, String title, boolean clearFocus, boolean keepText) {
        if (clearFocus) {
            requestUrlFocus();
        }
        if (url != null) {
            omniBar.setText(url, title);
        }
    }

    // SearchBarView: the omnibar's callbacks.

    /** The user left the omnibar with back: it shows the active page's URL and title again. */
    @Override
    public void clear() {
        requestUrlFocus();
        Tab tab = browserFragment.getActiveTab();
        if (tab != null) {
            updateUrl(tab, tab.getDisplayUrl(), tab.isStartPage() ? "" : tab.getTitle(), true);
        }
    }

    /** The omnibar's clear button: the field is emptied, and stays in editing. */
    @Override
    public void hide() {
        omniBar.getUrlField().setText("");
    }

    @Override
    public void show() {
        omniBar.focusInput();
    }

    /**
     * The omnibar's search engine button was tapped, at these bounds on screen: the search engine
     * menu opens; picking an engine searches the omnibar's text with it.
     */
    @Override
    public void setBounds(Rect rect) {
        omniBounds.set(rect);
        dismissSuggestions();
        searchMenu = new SearchMenuPanel(omniBar.menuButton, ThemeRegistry.getInstance());
        searchMenu.listener = new ToggleCallback(this);
    }

    /** Text that the user typed and entered in the omnibar: a search, or a category's search. */
    @Override
    public void setIcon(String text, boolean category) {
        if (text.isEmpty()) {
            // Nothing to search: the field shows the page's address again, as on Back.
            clear();
            return;
        }
        requestUrlFocus();
        searchFromInputField();
    }

    /** A URL that the user entered in the omnibar. */
    @Override
    public void setIcon(String url, int source) {
        requestUrlFocus();
        openUrl(url, source);
    }

    @Override
    public void onInsertionFinished() {
        showSuggestions();
    }

    /**
     * The omnibar took or lost the focus: the suggestions show while it is edited; when it is
     * left, the omni layout goes back from its edit state.
     */
    @Override
    public void setSearchMode(boolean search) {
        if (search) {
            showSuggestions();
        } else {
            dismissSuggestions();
            // The engine list goes with the edit that it searches, as on Back.
            if (searchMenu != null) {
                searchMenu.dismiss(false);
            }
            actionBar.animateOmniState();
        }
    }

    /** The omnibar's text changed: while the user edits it, the suggestions follow it. */
    @Override
    public void setText(CharSequence text) {
        if (isUrlFieldFocused()) {
            if (omniSuggestions == null) {
                omniSuggestions = new OmniBarSuggestions(this);
            }
            Tab tab = browserFragment.getActiveTab();
            omniSuggestions.controller.query(text.toString(),
                    tab != null && tab.getMode() == ViewModeConstants.MODE_COMPACT);
        }
        EventBus.post(new SuggestionRequestEvent());
    }

    @Override
    public void setTextWithDuration(CharSequence text, int duration) {
        setText(text);
    }

    @Override
    public void showKeyboard() {
        omniBar.focusInput();
        ViewUtils.showKeyboard(omniBar.getUrlField());
    }
}
