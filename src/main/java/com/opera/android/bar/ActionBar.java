/*
 * Top browser bar that turns button clicks, long clicks and touches into event-bus posts, and
 * switches between omni bar, find-in-page and category-toolbar modes. onFinishInflate wires the
 * buttons and caches the omni layout, content and indicator views. updateLayout then makes the
 * omni bar interactive and registers a handler on the main event channel. setMode hides or shows
 * the omni layout, prepares the find-in-page field, and attaches or detaches the lazily inflated
 * category toolbar, which needs tabManager and observer set first. The night-mode setting also
 * drives the background, screenshot icon, tab bar and omni layout state.
 */
package com.opera.android.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.android.FindInPage;
import com.opera.android.TabBar;
import com.opera.android.custom_views.TabCountButton;

import unnamed.ActionBarEventHandler;
import unnamed.ActionBarMode;
import unnamed.ActionButtonEvent;
import unnamed.ActionTypeMap;
import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.AppSettings;
import unnamed.CategoryItem;
import unnamed.CategoryToolbar;
import unnamed.DiscoverSdk;
import unnamed.EventChannel;
import unnamed.EventBus;
import unnamed.FavoritesFragment;
import unnamed.HomeAction;
import unnamed.ListenerRegistry;
import unnamed.NavigateEvent;
import unnamed.LayoutState;
import unnamed.NavigationAction;
import unnamed.OverlayPanel;
import unnamed.Refreshable;
import unnamed.ShowOverlayEvent;
import unnamed.ShowTabsEvent;
import unnamed.Tab;
import unnamed.TabCountTouchEvent;
import unnamed.TabList;
import unnamed.TabSwitchDirection;
import unnamed.TabSwitchRequest;
import unnamed.ThemeRegistry;
import unnamed.TitledIndex;
import unnamed.ToolbarAction;
import unnamed.ToolbarItem;
import unnamed.ToolbarRectProvider;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class ActionBar extends FrameLayout
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Refreshable {
    /**
     * A single extra drawable state, merged in by onCreateDrawableState while extraStateEnabled is
     * set.
     */
    private static final int[] extraStateSet = new int[] {ActivityHelper.stateExtra};
    public final CategoryToolbar toolbarHolder = new CategoryToolbar();
    /**
     * FindInPage copies this flag onto its next, previous and close buttons when find-in-page
     * opens.
     */
    public boolean extraStateEnabled;
    public OmniLayout omniLayout;
    public TabList tabManager;
    public TabBar tabBar;
    public ListenerRegistry observer;
    public View contentView;
    /** Slid in over the bar when an AlertEvent arrives. */
    public View indicatorView;
    /**
     * Holds an ActionBarMode value; setMode ignores a request for the mode already held.
     */
    public int currentMode;
    /**
     * Deferred until the first size change, then posted once and cleared.
     */
    public Runnable pendingAction;
    /**
     * Set on the first onSizeChanged and never reset, so later size changes skip the
     * pending-action step.
     */
    public boolean sizeReady;
    /**
     * Night mode as last applied; applyNightMode does its work only when the setting differs from
     * this value.
     */
    private boolean nightModeFlag;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static boolean isNightMode(ActionBar actionBar) {
        return actionBar.nightModeFlag;
    }

    public static void setTabCount(ActionBar actionBar, int count) {
        ((TabCountButton) actionBar.findViewById(ViewIds.tabCountButton)).setCount(count);
    }

    public static View getContentView(ActionBar actionBar) {
        return actionBar.contentView;
    }

    @Override
    public void onFinishInflate() {
        View forwardButton = findViewById(ViewIds.forwardButton);
        View backButton = findViewById(ViewIds.backButton);
        forwardButton.setOnLongClickListener(this);
        backButton.setOnLongClickListener(this);
        forwardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        View tabCounterButton = findViewById(ViewIds.tabCountButton);
        tabCounterButton.setOnClickListener(this);
        tabCounterButton.setOnTouchListener(this);
        findViewById(ViewIds.homeButton).setOnClickListener(this);
        findViewById(ViewIds.actionButton).setOnClickListener(this);
        findViewById(ViewIds.navigateButton).setOnClickListener(this);
        omniLayout = (OmniLayout) findViewById(ViewIds.omniLayout);
        // The omni layout calls back into onClick for its collapse button and URL field, which is
        // why onClick handles ids that are not wired here.
        omniLayout.omniBarClickListener = this;
        contentView = findViewById(ViewIds.actionBarContent);
        indicatorView = findViewById(ViewIds.actionBarIndicator);
    }

    /**
     * Must follow onFinishInflate, since it uses omniLayout.
     */
    public final void updateLayout() {
        omniLayout.setOmniBarInteractive(true);
        EventBus.registerOnChannel(new ActionBarEventHandler(this, (byte) 0), EventChannel.Main);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The pending action is posted to a new Handler on the current thread's looper instead of
        // running inline, and is cleared so it runs only once.
        if (!sizeReady) {
            sizeReady = true;
            if (this.pendingAction != null) {
                new Handler().post(this.pendingAction);
                this.pendingAction = null;
            }
        }
        super.onSizeChanged(w, h, oldW, oldH);
    }

    public final void applyNightMode() {
        boolean nightMode = AppSettings.getInstance().isNightMode();
        // The flag starts false, so the first call with night mode off does nothing.
        if (this.nightModeFlag != nightMode) {
            this.nightModeFlag = nightMode;
            omniLayout.refreshState();
            int iconRes = nightMode ? AdFilter.screenshotIconNight : AdFilter.screenshotIcon;
            // Resource 0 clears the background in day mode.
            setBackgroundResource(nightMode ? AdFilter.toolbarBackground : 0);
            ImageView screenshotButton = (ImageView) findViewById(ViewIds.actionButton);
            screenshotButton.setImageResource(iconRes);
            screenshotButton.setBackgroundResource(AdFilter.buttonBackground);
            // The tab bar may be unassigned. In night mode it is refreshed from the tab list;
            // otherwise it and its header, found from the root view, are hidden.
            if (this.tabBar != null) {
                if (nightMode) {
                    this.tabBar.updateTabs(this.tabManager);
                } else {
                    TabBar tabBar = this.tabBar;
                    View header = tabBar.getRootView().findViewById(ViewIds.tabBarHeader);
                    header.setVisibility(GONE);
                    tabBar.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableStates;
        // Room for the extra state is reserved before merging. For example, extraSpace 2 asks the
        // parent for 3 slots, because extraStateSet has one entry.
        if (this.extraStateEnabled) {
            drawableStates = super.onCreateDrawableState(extraSpace + extraStateSet.length);
            mergeDrawableStates(drawableStates, extraStateSet);
        } else {
            drawableStates = super.onCreateDrawableState(extraSpace);
        }
        return drawableStates;
    }

    public final void setMode(int mode) {
        // In night mode, requests for CATEGORY_TOOLBAR or OVERLAY are refused outright and
        // currentMode stays unchanged.
        if (this.currentMode != mode) {
            if (!(AppSettings.getInstance().isNightMode()
                    && (mode == ActionBarMode.CATEGORY_TOOLBAR || mode == ActionBarMode.OVERLAY))) {
                // Entering OVERLAY fixes the omni layout's state; leaving OVERLAY animates it back
                // to the state from computeMode.
                if (mode == ActionBarMode.OVERLAY) {
                    this.omniLayout.setState(LayoutState.FIXED);
                } else if (this.currentMode == ActionBarMode.OVERLAY) {
                    setOmniState(true);
                }
                int previousMode = this.currentMode;
                this.currentMode = mode;
                boolean switchToToolbar = false;
                boolean switchToFindInPage = false;
                // stateMap is indexed by mode minus one, so mode must be at least 1. A mapped
                // value of 3 means find-in-page, 4 means category toolbar, and any other value
                // shows the omni layout.
                switch (ActionTypeMap.stateMap[this.currentMode - 1]) {
                    case 3:
                        this.omniLayout.setVisibility(GONE);
                        switchToFindInPage = true;
                        break;
                    case 4:
                        CategoryToolbar holder = this.toolbarHolder;
                        // A null item means the toolbar was never built. The stub is inflated and
                        // given a selected default item only on that first use, so it is never
                        // inflated twice.
                        if (holder.item == null) {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            holder.view = ((ViewStub) findViewById(ViewIds.categoryToolbarStub)).inflate();
                            ToolbarItem defaultItem = ToolbarItem.create(0, holder, true);
                            defaultItem.selected = true;
                            holder.item = defaultItem;
                            holder.item.inflate(holder.view, inflater);
                            holder.update();
                        }
                        this.omniLayout.setVisibility(GONE);
                        switchToToolbar = true;
                        break;
                    default:
                        this.omniLayout.setVisibility(VISIBLE);
                        break;
                }
                // If the find-in-page layout is absent, these steps are skipped; when present, it
                // is visible only for mapped value 3.
                FindInPage findInPageLayout = (FindInPage) findViewById(ViewIds.findInPage);
                if (findInPageLayout != null) {
                    findInPageLayout.setVisibility(switchToFindInPage ? VISIBLE : GONE);
                    // Opening find-in-page selects and focuses its field, resets the match
                    // counters and hides the status, shows the keyboard, and posts a FIND_IN_PAGE
                    // title with empty text.
                    if (this.currentMode == ActionBarMode.FIND_IN_PAGE) {
                        findInPageLayout = (FindInPage) findViewById(ViewIds.findInPage);
                        EditText omnibar = (EditText) findInPageLayout.findViewById(ViewIds.findInPageText);
                        omnibar.selectAll();
                        omnibar.requestFocus();
                        boolean isShown = findInPageLayout.actionBar.extraStateEnabled;
                        // The button states are pushed only when the bar's extra state differs
                        // from what the layout last recorded.
                        if (isShown != findInPageLayout.shown) {
                            findInPageLayout.shown = isShown;
                            findInPageLayout.nextButton.setExtraStateEnabled(isShown);
                            findInPageLayout.previousButton.setExtraStateEnabled(isShown);
                            findInPageLayout.closeButton.setExtraStateEnabled(isShown);
                        }
                        findInPageLayout.matchCount = 0;
                        findInPageLayout.activeMatch = 0;
                        findInPageLayout.incrementalSearch = false;
                        findInPageLayout.updateMatchCount();
                        findInPageLayout.findViewById(ViewIds.findInPageStatus).setVisibility(GONE);
                        ViewUtils.showKeyboard(omnibar);
                        EventBus.post(new TitledIndex(ToolbarAction.FIND_IN_PAGE, ""));
                    }
                }
                // Attaching uses the active tab and the observer, registers the toolbar's handler
                // on the bus, and shows the title of the selected Discover category. If no
                // category id matches, the item text is left unchanged.
                if (switchToToolbar) {
                    CategoryToolbar fakeToolbar = this.toolbarHolder;
                    Tab activeTab = this.tabManager.getActiveTab();
                    ListenerRegistry toolbarListener = this.observer;
                    fakeToolbar.tab = activeTab;
                    EventBus.register(fakeToolbar.eventHandler);
                    fakeToolbar.update();
                    String currentCategory = DiscoverSdk.getSelectedCategoryId();
                    for (CategoryItem category : DiscoverSdk.getCategories()) {
                        if (category.id.equals(currentCategory)) {
                            fakeToolbar.item.setText(category.title);
                            break;
                        }
                    }
                    fakeToolbar.view.setVisibility(VISIBLE);
                    fakeToolbar.listener = toolbarListener;
                    fakeToolbar.listener.addListener(fakeToolbar);
                    return;
                } else if (previousMode == ActionBarMode.CATEGORY_TOOLBAR) {
                    CategoryToolbar fakeToolbar = this.toolbarHolder;
                    fakeToolbar.tab = null;
                    if (fakeToolbar.popup.isShowing()) {
                        fakeToolbar.popup.dismiss();
                    }
                    EventBus.unregister(fakeToolbar.eventHandler);
                    fakeToolbar.view.setVisibility(GONE);
                    fakeToolbar.listener.removeListener(fakeToolbar);
                    fakeToolbar.listener = null;
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Night mode wins over compact mode. In night mode, AdFilter availability chooses
     * NAVIGATION or HIDDEN.
     */
    public static int computeMode() {
        // Outside night mode, compact mode gives BACK_ONLY and everything else gives DEFAULT.
        return AppSettings.getInstance().isNightMode()
                ? AdFilter.isAvailable() ? LayoutState.NAVIGATION : LayoutState.HIDDEN :
                AppSettings.getInstance().isCompactMode() ? LayoutState.BACK_ONLY : LayoutState.DEFAULT;
    }

    public final void animateOmniState() {
        setOmniState(true);
    }

    /**
     * When animate is true the omni layout moves with switchToState; otherwise setState jumps
     * straight to the mode.
     */
    public final void setOmniState(boolean animate) {
        int mode = computeMode();
        if (animate) {
            this.omniLayout.switchToState(mode);
        } else {
            this.omniLayout.setState(mode);
        }
    }

    private void setIconDrawable(Drawable drawable) {
        ((ImageView) findViewById(ViewIds.themeIcon)).setImageDrawable(drawable);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN. Returning false lets the click still reach onClick, which posts
        // ShowTabsEvent.
        if (view.getId() == ViewIds.tabCountButton && event.getAction() == 0) {
            EventBus.post(new TabCountTouchEvent());
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.actionButton) {
            EventBus.post(new ActionButtonEvent());
        } else if (viewId == ViewIds.tabCountButton) {
            EventBus.post(new ShowTabsEvent());
        } else if (viewId == ViewIds.navigateButton) {
            EventBus.post(new NavigateEvent(NavigationAction.SHOW));
        } else if (viewId == ViewIds.omniCollapseButton) {
            setOmniExpanded(false);
        } else if (viewId == ViewIds.urlField) {
            // The omni layout hands on a tap on its field while the field is not being edited.
            setOmniExpanded(true);
        } else if (viewId == ViewIds.forwardButton) {
            EventBus.post(new TabSwitchRequest(TabSwitchDirection.FORWARD));
        } else if (viewId == ViewIds.backButton) {
            EventBus.post(new TabSwitchRequest(TabSwitchDirection.BACKWARD));
        } else if (viewId == ViewIds.homeButton) {
            // Home, pressed while favorites are already showing in the active tab, runs a
            // favorites sync instead of posting HomeAction.SHOW.
            if (FavoritesFragment.isFavoriteVisible(this.tabManager.getActiveTab())) {
                FavoritesFragment.registerSync();
            } else {
                EventBus.post(HomeAction.SHOW);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        boolean z = false;
        int buttonId = view.getId();
        // Only back and forward react here. The long click is consumed only when the active tab
        // has history in that direction and the history menu has been posted as an overlay.
        if (buttonId == ViewIds.forwardButton || buttonId == ViewIds.backButton) {
            Tab activeTab = this.tabManager.getActiveTab();
            boolean forward = buttonId == ViewIds.forwardButton;
            if (ActivityHelper.hasHistory(activeTab, forward)) {
                OverlayPanel menu = ActivityHelper.createHistoryMenu(getContext(), activeTab, forward,
                        new ToolbarRectProvider(getRootView(), view));
                z = true;
                EventBus.post(new ShowOverlayEvent(menu, true));
            }
        }
        return z;
    }

    public final void setOmniExpanded(boolean expanded) {
        this.omniLayout.focusOmniBar(expanded);
    }

    @Override
    public final void refresh() {
        // The icon follows the selected theme; when no theme is selected, the icon is cleared.
        if (ThemeRegistry.getInstance().selected != null) {
            setIconDrawable(ThemeRegistry.getInstance().selected.getIcon(getContext()));
        } else {
            setIconDrawable(null);
        }
    }
}
