/*
 * Holds an ordered list of browser tabs, keeps one of them current, and swaps the visible content
 * in a FrameLayout container when the current tab or its state type changes. Tabs enter through
 * addTab or setStateWriter and leave through removeTab, closeTab or releaseTab. Each such change
 * posts window-count and related events on the EventBus and rechecks whether the media button
 * receiver is still needed. showTab and showTabState build a TabHandle and pass it to switchState,
 * which either swaps views at once or starts a timed transition; setActiveState then commits the
 * result and drives the loading spinner. onViewCreated must run before onActivityResult, onResume,
 * onPause, onDestroy or any tab removal, because it creates intentLauncher and tabEventReceiver.
 */
package com.opera.android.browser;

import android.app.Activity;
import unnamed.MarketConfig;
import unnamed.CommonHelpers;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.opera.android.TabBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.custom_views.PullSpinner;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityHelper;
import unnamed.EventBus;
import unnamed.MediaButtonReceiver;
import unnamed.MediaButtonCallback;
import unnamed.PreferenceFile;
import unnamed.ClosedTabsStore;
import unnamed.ClosedTab;
import unnamed.AppSettings;
import unnamed.OverlayView;
import unnamed.Toolbar;
import unnamed.TabDefaults;
import unnamed.IntRange;
import unnamed.ViewModeConstants;
import unnamed.RenderMode;
import unnamed.PageLoadListener;
import unnamed.BrowserTimedAction;
import unnamed.PreDrawTimedAction;
import unnamed.ToolbarVisibilityTask;
import unnamed.FragmentRefreshTask;
import unnamed.CancelableTask;
import unnamed.TabType;
import unnamed.TimedAction;
import unnamed.TabHandle;
import unnamed.BrowserEventHandler;
import unnamed.TabSessionState;
import unnamed.BrowserTabHost;
import unnamed.BrowserTabView;
import unnamed.TabLoader;
import unnamed.DialogQueue;
import unnamed.QueuedDialog;
import unnamed.IntentLauncher;
import unnamed.ActivityResultCallback;
import unnamed.MediaNotifier;
import unnamed.ToggleFlags;
import unnamed.MediaTabSource;
import unnamed.Page;
import unnamed.LevelListener;
import unnamed.Tab;
import unnamed.TabsEmptyEvent;
import unnamed.TabController;
import unnamed.TabAttachment;
import unnamed.HistoryProvider;
import unnamed.HistoryStore;
import unnamed.HistoryEntry;
import unnamed.TabList;
import unnamed.StreamWritable;
import unnamed.TabIconEvent;
import unnamed.DownloadDialogController;
import unnamed.ConfigListenerManager;
import unnamed.TrimLevel;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.ServiceLocator;
import unnamed.ValuePair;
import unnamed.TabTitleEvent;
import unnamed.WindowCountEvent;
import unnamed.PageProvider;
import unnamed.DialogHost;

/**
 * Fragment that holds the browser tabs and shows the active one.
 */
public class BrowserFragment extends Fragment
                             implements MediaButtonCallback,
                                        PageLoadListener,
                                        DialogHost,
                                        MediaTabSource,
                                        TabList,
                                        LevelListener {

    /**
     * Bundle key under which the launcher's map from request code to error message survives
     * recreation; onSaveInstanceState writes it and onViewCreated reads it back.
     */
    private static final String INTENT_LAUNCHER_KEY =
            "intent_launcher_callback_errors";

    /**
     * Animated switch started by switchState, or null when none is running. switchState finishes
     * it before starting another, unless the running one already targets the same tab type, host
     * and session.
     */
    private TimedAction transition;
    private final BrowserEventHandler lifecycleListener =
            new BrowserEventHandler(this, (byte) 0);

    /**
     * Tab whose controller, toolbar and spinner are attached. setActiveState dereferences it, so
     * it must be set before any state switch.
     */
    public Tab currentTab;

    /** The state that is currently shown. */
    private TabHandle activeState = new TabHandle(null);
    /**
     * Tab returned by getCurrentTab and set by restoreTab. It is left out of saved state and
     * cleared when it is released.
     */
    private Tab secondaryTab = null;
    /**
     * Tab hosts added by onPageLoaded, in arrival order; getTabView returns the first one whose
     * slot matches.
     */
    public final List<BrowserTabHost> tabStates = new ArrayList<>();

    /**
     * SHA-1 instance reused by resolveUrl; it is null if the platform lacks the algorithm.
     */
    private MessageDigest digest;
    /**
     * True while the spinner is meant to be visible; setSpinnerShown acts only when this flag
     * changes.
     */
    private boolean progressShown;

    /**
     * Tab opened with show=true whose load is being watched; setActiveState keeps the spinner up
     * while the new state belongs to this tab.
     */
    private Tab pendingTab;
    public TopToolbarContainer topToolbar;

    /**
     * Page providers keyed by URI host, plus the key "default"; registerHandler fills it.
     */
    private final Map urlHandlers = new HashMap<>();

    /** The top-level UI container. */
    public FrameLayout container;

    /**
     * Spinner handed to whichever tab is current; showTab takes it away from the previous tab.
     */
    public PullSpinner pullSpinner;

    /** Tabs that are currently suspended through this media tab source. */
    private final Set activeTabs = new HashSet<>();

    /** Queue of dialogs requested by the tabs. */
    public final DialogQueue actionQueue = new DialogQueue(this);

    /** Launches intents for a result and keeps their error messages. */
    public IntentLauncher intentLauncher;

    /** When set, reloadIfNeeded() reloads the current tab. */
    public boolean needsReload;

    public boolean needsRefresh = false;
    public boolean initialized;
    /**
     * Tabs in display order. It is a LinkedList, so each index lookup walks the list.
     */
    private final List tabs;
    /**
     * Render slot used by getTabGroupView; onCreate and refreshTabGroup reset it to
     * MarketConfig.defaultType.
     */
    public RenderMode tabGroup;
    private MediaNotifier tabEventReceiver;
    /**
     * Together with scrollY and scrollAnimated, holds the last values given to selectTab;
     * setActiveState reapplies them to the current tab on every commit.
     */
    private int scrollX;
    private int scrollY;
    private boolean scrollAnimated;

    public static void noOp() {
    }

    /* Static accessors for the helper classes working on this fragment. */

    public static Tab getCurrentTab(BrowserFragment fragment) {
        return fragment.currentTab;
    }

    public static void hideView(Page page) {
        hideContent(page);
    }

    public static void applyState(BrowserFragment fragment, TabHandle handle) {
        fragment.setActiveState(handle);
    }

    public static MediaNotifier getTabReceiver(BrowserFragment fragment) {
        return fragment.tabEventReceiver;
    }

    public static void disposeContent(BrowserTabHost host) {
        host.hide();
    }

    public static List getTabs(BrowserFragment fragment) {
        return fragment.tabs;
    }

    public static void refreshTabGroup(BrowserFragment fragment) {
        fragment.tabGroup = MarketConfig.defaultType;
    }

    public static boolean markInitialized(BrowserFragment fragment) {
        fragment.initialized = true;
        return true;
    }

    public static TabHandle getActiveState(BrowserFragment fragment) {
        return fragment.activeState;
    }

    public static TimedAction clearTransition(BrowserFragment fragment) {
        fragment.transition = null;
        return null;
    }

    public static FrameLayout getContainer(BrowserFragment fragment) {
        return fragment.container;
    }

    public static void hideSpinner(BrowserFragment fragment) {
        fragment.setSpinnerShown(false);
    }

    /**
     * Creates the tab list and the SHA-1 digest up front. A missing algorithm is tolerated and
     * only makes resolveUrl return null.
     */
    public BrowserFragment() {
        tabs = new LinkedList<>();
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // digest stays null; resolveUrl then returns null
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentLauncher launcher = this.intentLauncher;
        // Looks up and then removes both the callback and the stored error message for this
        // request code, so each result is handled at most once.
        ActivityResultCallback callback =
                (ActivityResultCallback) launcher.pendingCallbacks.get(requestCode);
        launcher.pendingCallbacks.delete(requestCode);
        String error = (String) launcher.requestTags.remove(Integer.valueOf(requestCode));
        // A registered callback takes precedence. The stored error is shown as a short toast only
        // when no callback exists and the message is non-empty.
        if (callback != null) {
            callback.onActivityResult(launcher, resultCode,
                    launcher.appContext.getContentResolver(), data);
        } else if (error != null && !TextUtils.isEmpty(error)) {
            Toast.makeText(launcher.appContext, error, 0).show();
        }
        for (Object host : tabStates) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the error-message map goes into the bundle; pending callbacks are not stored there
        // and do not survive recreation.
        outState.putSerializable(INTENT_LAUNCHER_KEY,
              this.intentLauncher.requestTags);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners registered here are unregistered in onDestroy, so the two calls must stay
        // paired.
        EventBus.register(this.lifecycleListener);
        this.tabGroup = MarketConfig.defaultType;
        ConfigListenerManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaNotifier receiver = this.tabEventReceiver;
        // Loops over a copy, so cancelNotification can change shownTabs without breaking the loop.
        // After that the receiver, its bus listener and this fragment's listeners are all
        // unregistered.
        for (Tab tab : new ArrayList<Tab>(receiver.shownTabs)) {
            receiver.cancelNotification(tab);
        }
        receiver.context.unregisterReceiver(receiver);

        EventBus.unregister(receiver.busListener);
        EventBus.unregister(this.lifecycleListener);
        ConfigListenerManager.getInstance().removeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.browser_fragment, container, false);
        // Keeps the container that onPageLoaded adds tab host views to.
        this.container = (FrameLayout) view.findViewById(ViewIds.browser_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both objects are built from getActivity(). onActivityResult, onResume, onPause and
        // onDestroy dereference them without a null check.
        this.intentLauncher = new IntentLauncher(getActivity());
        IntentLauncher launcher = this.intentLauncher;
        if (savedInstanceState != null) {
            Serializable errors = savedInstanceState.getSerializable(INTENT_LAUNCHER_KEY);
            // Restores the error map only when the saved value is a HashMap; anything else leaves
            // the launcher's fresh map in place.
            if (errors instanceof HashMap) {
                launcher.requestTags = (HashMap) errors;
            }
        }
        this.tabEventReceiver = new MediaNotifier(this, getActivity());
    }

    @Override
    public List getTabs() {
        return this.tabs;
    }

    /**
     * Finds a tab by ID.
     *
     * @param id the ID of the tab to find
     * @return the corresponding tab, or null if not found
     */
    @Override
    public Tab getTab(int id) {
        // Linear search by tab key that returns the first match. It returns null when no tab has
        // the ID, for example for the -1 default in handleIntent.
        for (Iterator<Tab> i = this.tabs.iterator(); i.hasNext();) {
            Tab tab = (Tab) i.next();
            if (tab.getTabKey() == id) {
                return tab;
            }
        }

        return null;
    }

    @Override
    public Tab getActiveTab() {
        return this.currentTab;
    }

    /**
     * Selects the tab from the tabs list at index.
     *
     * @param index the tab's index
     */
    private void selectTabAt(int index) {
        // The index must lie in 0..size-1, otherwise LinkedList.get throws.
        Tab tab = (Tab) this.tabs.get(index);
        showTab(tab);
    }

    /**
     * Updates the top toolbar from the tab host of the given state.
     *
     * @param handle a handle to the page to show.
     */
    private void updateToolbar(TabHandle handle) {
        // A handle without a host clears the toolbar height listener. Otherwise the host's toolbar
        // is attached to the top container and wired to the tab controller's toolbar.
        if (handle.host != null) {
            Toolbar toolbar = handle.host.getToolbar();
            toolbar.attachTo(this.topToolbar);
            toolbar.setListener(handle.tab.getController().getToolbar());
            this.topToolbar.setHeightListener(toolbar);
        } else {
            this.topToolbar.setHeightListener((Toolbar) null);
        }
    }

    /**
     * Selects a tab and shows its view.
     *
     * @param tab the tab to select and show
     */
    @Override
    public void showTab(Tab tab) {
        // Selecting the current tab again does nothing, so the transition and the dialog queue are
        // left untouched.
        if (tab == this.currentTab) {
            return;
        }

        // Detaches the outgoing tab: deactivates it, unhooks its toolbar listener and the height
        // listener, hides the keyboard and takes back the shared pull spinner.
        if (this.currentTab != null) {
            this.currentTab.setActive(false);

            this.currentTab.getController().getHost().getToolbar().setListener((OverlayView) null);
            this.topToolbar.setHeightListener((Toolbar) null);

            ViewUtils.hideKeyboard(this);

            this.currentTab.setPullSpinner((PullSpinner) null);
        }

        // The handle is built after currentTab changes, so the toolbar and the state switch
        // reflect the new tab; a null tab gives a handle that clears the toolbar.
        this.currentTab = tab;
        TabHandle handle = new TabHandle(this.currentTab);
        updateToolbar(handle);

        if (this.currentTab != null) {
            this.currentTab.setActive(true);

            // Once the new tab is active, the dialog queue gets a chance to show a dialog waiting
            // for it.
            this.actionQueue.showNext();

            tab.setPullSpinner(this.pullSpinner);
        }

        // The second argument of switchState means instant, so the tablet layout switches at once
        // and the phone layout animates.
        boolean tabBarEnabled = AppSettings.getInstance().isTabletLayout();
        switchState(handle, !tabBarEnabled);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Only posts a ValuePair of the current and target tabs; the handler of that event does
        // the switch. A missing or unknown ID, or the already-current tab, is ignored.
        int tabId = intent.getIntExtra("tabId", -1);
        Tab selectedTab = getTab(tabId);

        if (selectedTab != null && this.currentTab != selectedTab) {
            EventBus.post(new ValuePair(this.currentTab, selectedTab));
        }
    }

    /**
     * Shows the page corresponding to the tab without animating the transition.
     *
     * @param tab the tab whose page to show
     */
    public void showTabState(Tab tab) {
        // Unlike showTab, leaves currentTab, the spinner and the active flags alone, and always
        // switches instantly.
        TabHandle handle = new TabHandle(tab);
        updateToolbar(handle);
        switchState(handle, false);
    }

    /**
     * Switches from <code>activeState</code> to <code>newState</code>,
     * animating the change unless it is instant.
     *
     * @param newState the state to switch to
     * @param instant whether to switch immediately
     */
    private void switchState(TabHandle newState, boolean instant) {
        // A running transition to the same tab type, host and session is left to run. Any other
        // transition is finished with true and dropped before the new switch starts.
        if (this.transition != null) {
            TabHandle target = this.transition.tab;
            boolean hasSameTarget =
                    target.tabType == newState.tabType
                    && target.host == newState.host
                    && target.session == newState.session;
            if (hasSameTarget) {
                return;
            }

            this.transition.finish(true);
            this.transition = null;
        }

        // When the type is unchanged, only PAGE states swap views, and only when the session
        // differs; the commit then happens at once. Example: going from page A to page B hides A's
        // view, shows B's, and does not animate.
        if (this.activeState.tabType == newState.tabType) {
            if (newState.tabType == TabType.PAGE
                    && newState.session
                    != this.activeState.session) {
                hideContent(this.activeState.session);
                showContent(newState.session);
            }

            setActiveState(newState);
        } else if (!instant
                && this.activeState.tabType == TabType.PAGE
                && newState.tabType != TabType.EMPTY) {
            // Animated switch from PAGE to a non-empty state: the new host is shown and a
            // BrowserTimedAction takes over, and activeState is not committed here.
            newState.host.show();
            this.transition =
                    new BrowserTimedAction(this, newState, newState);
        } else if (!instant
                && newState.tabType == TabType.PAGE
                && this.activeState.tabType != TabType.EMPTY) {
            // Animated switch into a PAGE from a non-empty state: the page view is made visible,
            // and a PreDrawTimedAction is tied to that view's ViewTreeObserver.
            showContent(newState.session);
            BrowserTabHost oldHost = this.activeState.host;
            ViewTreeObserver observer =
                    newState.session.getView().getViewTreeObserver();
            this.transition =
                    new PreDrawTimedAction(this, newState, observer, newState);
        } else {
            // Instant fallback, also used whenever either side is EMPTY. It hides the old session
            // view or host, shows the new one, and commits; on both sides a session takes
            // precedence over a host.
            if (this.activeState.session != null) {
                hideContent(this.activeState.session);
            } else if (this.activeState.host != null) {
                this.activeState.host.hide();
                BrowserTabHost oldHost = this.activeState.host;
            }

            if (newState.session != null) {
                showContent(newState.session);
            } else if (newState.host != null) {
                newState.host.show();
                BrowserTabHost oldHost = newState.host;
            }

            setActiveState(newState);
        }
    }

    /**
     * Commits the new active state, posts the change and updates the spinner.
     *
     * @param newState the new active tab state
     */
    private void setActiveState(TabHandle newState) {
        // The old type is kept so the IntRange event carries the from/to pair, and so the spinner
        // rule below can detect a switch out of EMPTY.
        int oldState = this.activeState.tabType;
        this.activeState = newState;

        EventBus.post(new IntRange(oldState, this.activeState.tabType));

        // Reapplies the scroll stored by selectTab; currentTab must be non-null here.
        this.currentTab.getController().setScroll(this.scrollX, this.scrollY, this.scrollAnimated);

        // Leaving EMPTY starts load watching for the current tab. Otherwise a visible spinner is
        // hidden once the new state belongs to a tab other than pendingTab. Example: after addTab
        // shows the spinner for tab T, switching to T keeps it and switching to another tab hides
        // it.
        if (oldState == TabType.EMPTY) {
            watchTabLoad(this.currentTab, newState.tabType);
        } else if (this.progressShown && newState.tab != this.pendingTab) {
            setSpinnerShown(false);
            this.pendingTab = null;
        }
    }

    /**
     * Shows the spinner at once or hides it after a delay of 100ms.
     *
     * @param shown a flag indicating if the spinner should be shown or hidden
     */
    private void setSpinnerShown(boolean shown) {
        // Repeated calls with the same value do nothing. Showing runs ToolbarVisibilityTask right
        // away. Hiding clears pendingTab and posts the task 100 ms later on a Handler bound to the
        // calling thread's looper.
        if (this.progressShown != shown) {
            this.progressShown = shown;

            Runnable runnable = new ToolbarVisibilityTask(this, shown);

            if (shown) {
                runnable.run();
            } else {
                this.pendingTab = null;
                new Handler().postDelayed(runnable, 100L);
            }
        }
    }

    /**
     * Shows the spinner while the tab loads and schedules a refresh of the
     * fragment after five seconds.
     *
     * @param tab the tab to watch
     * @param state the tab's current state
     */
    private void watchTabLoad(Tab tab, int state) {
        // PAGE and HOSTED_OTHER states need no watching; any other type shows the spinner at once.
        if (state == TabType.PAGE || state == TabType.HOSTED_OTHER) {
            return;
        }

        setSpinnerShown(true);

        final Runnable refresh = new FragmentRefreshTask(this);
        final Handler handler = new Handler();
        // The tab controller's listener is given the same handler and refresh runnable that are
        // posted below with a 5000 ms delay.
        tab.getController().setListener(new CancelableTask(this, handler, refresh));

        handler.postDelayed(refresh, 5000L);
    }

    /**
     * Hides the view of the page.
     */
    private static void hideContent(Page page) {
        // GONE takes the view out of layout, so a hidden page takes no space in the container.
        page.getView().setVisibility(View.GONE);
    }

    /**
     * Shows the view of the page.
     */
    private static void showContent(Page page) {
        page.getView().setVisibility(ViewGroup.VISIBLE);
    }

    public void setTopToolbar(TopToolbarContainer topToolbar) {
        this.topToolbar = topToolbar;
        // Hosts that arrived before the toolbar existed are attached to it now; later toolbar
        // changes per tab go through updateToolbar.
        for (BrowserTabHost tabState : this.tabStates) {
            tabState.getToolbar().attachTo(topToolbar);
        }
    }

    @Override
    public int getTabCount() {
        return this.tabs.size();
    }

    @Override
    public Tab openTab(int defaultAccess, String url, int loadReason) {
        // Shorthand for addTab: appends at the end, shows the tab, and passes no referrer.
        return addTab(defaultAccess, null, true, url, loadReason, null);
    }

    @Override
    public Tab addTab(int defaultAccess, Tab afterTab, boolean show, String url,
            int loadReason, String referrer) {
        // An afterTab that is null or not in the list means append. Example: tabs [A, B, C] with
        // afterTab B give index 2, so the list becomes [A, B, new, C].
        if (this.tabs.indexOf(afterTab) < 0) {
            afterTab = null;
        }
        TabController tab = new TabController(this, defaultAccess);

        final int index = afterTab != null ? this.tabs.indexOf(afterTab) + 1
                : this.tabs.size();
        this.tabs.add(index, tab);

        // The media check and the tab-pair and window-count events run right after insertion and
        // before any switch.
        updateMediaReceiver();
        postTabPair(tab, afterTab);
        postWindowCount(this.tabs.size());

        // The first tab is shown directly. A later tab with show=true goes through a ValuePair
        // event from the current tab, and is shown directly only when no tab is current.
        if (getTabCount() == 1) {
            showTab(tab);
        } else if (show) {
            if (this.currentTab != null) {
                EventBus.post(new ValuePair(this.currentTab, tab));
            } else {
                showTab(tab);
            }
        }

        // The URL loads after the tab is placed. For a shown tab the spinner and the five-second
        // refresh start, and the tab becomes pendingTab, which setActiveState uses to decide when
        // to hide the spinner.
        tab.loadUrl(url, referrer, loadReason);
        if (show) {
            watchTabLoad(tab, TabType.of(tab));
            this.pendingTab = tab;
        }
        return tab;
    }

    public BrowserTabView getTabGroupView(int tabId) {
        return getTabView(this.tabGroup, tabId);
    }

    /**
     * Returns the result of getTab from the first host whose slot is group, even if that result is
     * null; it also returns null when no host matches.
     */
    public BrowserTabView getTabView(RenderMode group, int tabId) {
        for (int i = 0; i < this.tabStates.size(); i++) {
            BrowserTabHost state = (BrowserTabHost) this.tabStates.get(i);
            if (state.getSlot() == group) {
                return state.getTab(tabId);
            }
        }
        return null;
    }

    @Override
    public void removeTab(Tab tab) {
        // The replacement tab is chosen before removal, so the index arithmetic counts the tab
        // being removed.
        if (tab == this.currentTab) {
            int nextIndex = -1;

            // In tablet layout, prefers the head of the TabBar's current stack. When that stack is
            // empty and the tab is private, it takes the head of the normal stack instead.
            if (AppSettings.getInstance().isTabletLayout()) {
                TabBar tabBar = (TabBar) getActivity().findViewById(ViewIds.tab_bar);
                Tab nextTab = null;

                if (!tabBar.currentStack.isEmpty()) {
                    nextTab = (Tab) tabBar.currentStack.get(0);
                } else if (TabBar.isPrivateTab(tab)) {
                    nextTab = (Tab) tabBar.normalStack.get(0);
                }

                if (nextTab != null) {
                    nextIndex = this.tabs.indexOf(nextTab);
                }
            }

            // The fallback picks the left neighbour, or the right one when the tab is first.
            // Example: in [A, B, C], removing B selects A and removing A selects B.
            if (nextIndex < 0) {
                nextIndex = this.tabs.indexOf(tab);
                nextIndex = nextIndex > 0 ? nextIndex - 1 : nextIndex + 1;
            }

            selectTabAt(nextIndex);
        }

        // The tab leaves the list before releaseTab, so the compact-mode count there does not
        // include it.
        this.tabs.remove(tab);
        releaseTab(tab);

        updateMediaReceiver();
        postWindowCount(this.tabs.size());
    }

    private void releaseTab(Tab tab) {
        // The mode is read before destroy, because it decides both whether the tab is recorded as
        // closed and whether the empty check runs.
        int access = tab.getMode();
        // Add tab to the list of closed tabs for later reopening
        if (access != ViewModeConstants.MODE_COMPACT
                && !UrlUtils.isOperaUiUrl(tab.getUrl())
                && tab.saveState() != null) {
            // Only a non-compact tab with a non-UI URL, saveable state and a non-empty URL is
            // recorded.
            ClosedTabsStore.ensureInstance();
            ClosedTabsStore store = ClosedTabsStore.instance;
            String url = tab.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // An earlier entry with the same URL is removed, the list is trimmed to 9, and the
                // new entry goes first, so at most 10 entries remain, newest first. Example: with
                // 10 stored entries and no duplicate, the oldest is dropped and the count stays
                // 10.
                for (ClosedTab closedTab : store.closedTabs) {
                    if (url.equals(closedTab.url)) {
                        store.closedTabs.remove(closedTab);
                        break;
                    }
                }
                while (store.closedTabs.size() >= 10) {
                    store.closedTabs.removeLast();
                }
                String title = tab.getTitle();
                store.closedTabs.addFirst(new ClosedTab(store, title, url));
                store.saveTabs();
            }
        }

        // Before destroy, clears everything tied to the tab: its dialogs, its suspended-tab record
        // and its media notification.
        dismissDialogs(tab);
        this.activeTabs.remove(tab);
        this.tabEventReceiver.cancelNotification(tab);
        tab.destroy();

        // When the last compact-mode tab goes, a TabsEmptyEvent is posted; the count covers only
        // the remaining tabs.
        if (access == ViewModeConstants.MODE_COMPACT) {
            int numPrivateTabs = 0;
            for (int i = 0; i < this.tabs.size(); i++) {
                if (((Tab) this.tabs.get(i)).getMode()
                        == ViewModeConstants.MODE_COMPACT) {
                    numPrivateTabs++;
                }
            }
            if (numPrivateTabs == 0) {
                EventBus.post(new TabsEmptyEvent());
            }
        }

        if (tab == this.secondaryTab) {
            this.secondaryTab = null;
        }

        EventBus.post(new TabIconEvent(tab));
    }

    @Override
    public void closeTab(Tab tab) {
        // Makes the kept tab current first, so the current tab is never among those released; the
        // kept tab stays in the list.
        showTab(tab);

        Iterator<Tab> it = this.tabs.iterator();
        while (it.hasNext()) {
            Tab other = (Tab) it.next();

            if (other == tab) {
                continue;
            }

            // Removing through the iterator keeps the LinkedList walk valid while every other tab
            // is released.
            it.remove();
            releaseTab(other);
        }

        updateMediaReceiver();
        postWindowCount(this.tabs.size());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes every tab and host, then cancels the notification of the first PLAYING tab in
        // shownTabs, if there is one, and marks media as not active.
        for (Iterator<Tab> i = this.tabs.iterator(); i.hasNext();) {
            Tab tab = (Tab) i.next();
            tab.resume();
        }

        for (int i = 0; i < this.tabStates.size(); ++i) {
            ((BrowserTabHost) this.tabStates.get(i)).onResume();
        }

        Iterator<Tab> i = this.tabEventReceiver.shownTabs.iterator();
        while (i.hasNext()) {
            Tab tab = (Tab) i.next();

            if (tab.getDisplayMode() == TabDefaults.PLAYING) {
                this.tabEventReceiver.cancelNotification(tab);
                break;
            }
        }

        this.tabEventReceiver.mediaActive = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirror of onResume: pauses tabs and hosts, shows a notification for the first PLAYING
        // tab and sets mediaActive.
        for (Iterator<Tab> i = this.tabs.iterator(); i.hasNext();) {
            Tab tab = (Tab) i.next();
            tab.pause();
        }

        for (int i = 0; i < this.tabStates.size(); ++i) {
            ((BrowserTabHost) this.tabStates.get(i)).onPause();
        }

        Iterator<Tab> i = this.tabEventReceiver.shownTabs.iterator();
        while (i.hasNext()) {
            Tab tab = (Tab) i.next();

            if (tab.getDisplayMode() == TabDefaults.PLAYING) {
                this.tabEventReceiver.showNotification(tab);
                break;
            }
        }

        this.tabEventReceiver.mediaActive = true;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void dispatchAction(Tab tab, TabLoader action) {
        // Dialogs are queued per tab, and showTab calls showNext when a tab becomes active.
        this.actionQueue.enqueue(action, tab);
    }

    /**
     * Drops the queued dialogs of the tab and dismisses its shown dialog.
     *
     * @param tab the tab whose dialogs should be closed
     */
    private void dismissDialogs(Tab tab) {
        // Drops the tab's queued dialogs and also cancels any download dialogs among them. The
        // dialog on screen is dismissed only if it belongs to this tab.
        DialogQueue queue = this.actionQueue;
        Iterator it = queue.queue.iterator();
        while (it.hasNext()) {
            QueuedDialog queued = (QueuedDialog) it.next();
            if (queued.tab == tab) {
                it.remove();
                if (queued.factory instanceof DownloadDialogController) {
                    queued.cancel();
                }
            }
        }
        if (queue.activeDialog != null && queue.activeDialog.tab == tab) {
            queue.activeDialog.dialog.dismiss();
        }
    }

    @Override
    public void registerHandler(String key, PageProvider handler) {
        // A later registration under the same key replaces the earlier one.
        this.urlHandlers.put(key, handler);
    }

    /** Unregisters the media button receiver when every tab is in the normal media state. */
    private void updateMediaReceiver() {
        // Stops at the first tab whose display mode is not NORMAL. If there is no such tab,
        // including when the list is empty, the media button receiver is unregistered.
        boolean hasMediaTab = false;
        Iterator it = this.tabs.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((Tab) it.next()).getDisplayMode()
                    != TabDefaults.NORMAL) {
                hasMediaTab = true;
                break;
            }
        }
        if (!hasMediaTab) {
            MediaButtonReceiver.unregister();
        }
    }

    public static void doNothing() {
    }

    /**
     * Updates the media notification state of <code>tab</code>.
     *
     * @param tab a web tab
     */
    public void updateTabState(TabController tab) {
        // A tab stays in shownTabs while it is loading or in a non-NORMAL display mode; it is
        // removed only when it is NORMAL and not loading.
        MediaNotifier receiver = this.tabEventReceiver;

        if (tab.getDisplayMode() == TabDefaults.NORMAL
                && !tab.isLoading()) {
            receiver.shownTabs.remove(tab);
        } else {
            receiver.shownTabs.add(tab);
        }

        receiver.updateNotification(tab);

        // A non-NORMAL tab registers the media button receiver with this fragment as callback; a
        // NORMAL one runs the check that may unregister it.
        if (tab.getDisplayMode() == TabDefaults.NORMAL) {
            updateMediaReceiver();
        } else {
            MediaButtonReceiver.register(this, getActivity());
        }
    }

    public PageProvider getUrlHandler(Uri uri) {
        // Picks the provider by the URI host alone, so scheme and path play no part; returns null
        // when nothing is registered for that host.
        return ((PageProvider) this.urlHandlers.get(uri.getHost()));
    }

    public PageProvider getDefaultUrlHandler() {
        return ((PageProvider) this.urlHandlers.get("default"));
    }

    /** Loads the URL in the active tab, as opened by source (an AdEventType). */
    public void handleNavigationEvent(int source, String url) {
        getActiveTab().loadUrl(url, null, source);
    }

    public void reloadIfNeeded() {
        // Clears the flag first, so each request gives one reload; ToggleFlags is posted before
        // the current tab reloads.
        if (this.needsReload) {
            this.needsReload = false;
            EventBus.post(new ToggleFlags());
            this.currentTab.reload();
        }
    }

    /** Suspends a tab and makes it the only suspended one. */
    @Override
    public void suspendTab(Tab tab) {
        // Tabs suspended earlier are forgotten here, not resumed.
        tab.pause();
        this.activeTabs.clear();
        this.activeTabs.add(tab);
    }

    /** Resumes the specified tab and clears the suspended tabs. */
    @Override
    public void resumeTab(Tab tab) {
        tab.resume();
        this.activeTabs.clear();
    }

    /**
     * Suspends every tab in the PRIVATE media state, or resumes the suspended
     * tabs if there is none.
     */
    @Override
    public void onHeadsetHook() {
        // The first pass only checks whether any tab is in PRIVATE display mode. If one is, the
        // second pass pauses every PRIVATE tab and records it; otherwise the recorded tabs are
        // resumed and forgotten.
        Iterator<Tab> it = this.tabs.iterator();
        boolean hasPrivate = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((Tab) it.next()).getDisplayMode()
                    == TabDefaults.PRIVATE) {
                hasPrivate = true;
                break;
            }
        }

        if (hasPrivate) {
            this.activeTabs.clear();

            Iterator<Tab> i = this.tabs.iterator();
            while (i.hasNext()) {
                Tab t = (Tab) i.next();
                if (t.getDisplayMode()
                        == TabDefaults.PRIVATE) {
                    t.pause();
                    this.activeTabs.add(t);
                }
            }
        } else {
            Iterator<Tab> i = this.activeTabs.iterator();
            while (i.hasNext()) {
                Tab t = (Tab) i.next();
                t.resume();
            }
            this.activeTabs.clear();
        }
    }

    @Override
    public StreamWritable getStateWriter() {
        // Saves each tab that has state and is neither secondaryTab nor in compact mode. Meeting
        // the current tab sets active to the last saved index, so an excluded current tab maps to
        // the saved tab before it. Example: A saved and B current but compact gives active = 0;
        // when nothing precedes it, -1 becomes 0 if any tab was saved.
        TabSessionState state = new TabSessionState();
        int active = -1;
        Iterator it = this.tabs.iterator();
        while (it.hasNext()) {
            Tab tab = (Tab) it.next();
            HistoryStore writer = (HistoryStore) tab.saveState();
            if (writer != null && tab != this.secondaryTab
                    && tab.getMode()
                    != ViewModeConstants.MODE_COMPACT) {
                state.tabs.add(writer);
            }

            if (tab == this.currentTab) {
                active = state.tabs.size() - 1;
            }
        }
        if (active == -1 && state.tabs.size() > 0) {
            active = 0;
        }
        state.activeIndex = active;
        return state;
    }

    @Override
    public void setStateWriter(StreamWritable writer) {
        // Pages of internal URLs are created once per URL and shared by all
        // restored entries that point to them.
        TabSessionState state = (TabSessionState) writer;
        Map<String, Page> pagesByUrl = new HashMap<>();
        TabController currentTabController = null;

        for (int i = 0; i < state.tabs.size(); ++i) {
            HistoryStore store = (HistoryStore) state.tabs.get(i);
            // For a UI URL, the entry's referrer is replaced with the shared page's URL, but only
            // when a provider exists for the URI host.
            for (HistoryEntry entry : (List<HistoryEntry>) store.entries) {
                if (UrlUtils.isOperaUiUrl(entry.url)) {
                    Page page = (Page) pagesByUrl.get(entry.url);
                    if (page == null) {
                        Uri uri = Uri.parse(entry.url);
                        PageProvider provider = getUrlHandler(uri);
                        if (provider != null) {
                            page = provider.getPage(uri);
                            pagesByUrl.put(entry.url, page);
                        }
                    }

                    if (page != null) {
                        if (!page.getUrl().equals(entry.referrer)) {
                            entry.referrer = page.getUrl();
                        }
                    }
                }
            }

            // Restored tabs are full mode and appended in saved order; each one is posted paired
            // with the tab restored before it, or with null for the first.
            TabController tab =
                    new TabController(this, ViewModeConstants.MODE_FULL, store);
            this.tabs.add(tab);
            postTabPair(tab, currentTabController);
            currentTabController = tab;
        }

        for (Page page : pagesByUrl.values()) {
            // A page's sections are shared by every tab's page: releasing one only hides them.
            page.onSectionsHidden();
        }

        postWindowCount(this.tabs.size());
        // Selects the saved active index, which must be a valid index into the tab list.
        selectTabAt(state.activeIndex);
    }

    @Override
    public String resolveUrl(String url) {
        // Formats the SHA-1 of the URL's default-charset bytes as uppercase hex, zero-padded to
        // two digits per byte, so 20 bytes give a 40-character string. Signum 1 keeps the
        // BigInteger positive, and the padding restores leading zero digits.
        if (this.digest != null) {
            this.digest.reset();
            final byte[] hashBytes = this.digest.digest(url.getBytes());
            return String.format("%0" + (hashBytes.length << 1) + "X",
                    new BigInteger(1, hashBytes));
        } else {
            CommonHelpers.logError("BrowserFragment",
                                "SHA-1 digest needed to generate url hashes");
            return null;
        }
    }

    /**
     * Posts the event for a tab added after another tab.
     */
    private static void postTabPair(Tab newTab, Tab existingTab) {
        EventBus.post(new TabTitleEvent(newTab, existingTab));
    }

    private static void postWindowCount(int count) {
        EventBus.post(new WindowCountEvent(count));
    }

    /**
     * First ID handed out; the counter lives in shared preferences, so IDs keep rising across
     * restarts.
     */
    private static final int FIRST_TAB_ID = Integer.MIN_VALUE + 1;

    public static int nextTabId() {
        SharedPreferences preferences =
                ServiceLocator.getSharedPreferences(
                        PreferenceFile.BROWSER_FRAGMENT);

        // Reads, increments and applies: the first call returns MIN_VALUE + 1 and stores MIN_VALUE
        // + 2 for the next call.
        int nextId = preferences.getInt("next_tab_id", FIRST_TAB_ID);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("next_tab_id", nextId + 1);
        editor.apply();

        return nextId;
    }

    @Override
    public void onPageLoaded(BrowserTabHost tabHost) {
        // The host is recorded before its view is added, so getTabView and setTopToolbar see it;
        // its view is created against the current activity.
        this.tabStates.add(tabHost);
        this.container.addView(tabHost.createView(getActivity()));
    }

    @Override
    public void selectTab(int x, int y, boolean animated) {
        // The values are stored even when no tab is current, so the next setActiveState applies
        // them.
        this.scrollX = x;
        this.scrollY = y;
        this.scrollAnimated = animated;
        Tab tab = this.currentTab;
        if (tab != null) {
            tab.getController().setScroll(this.scrollX, this.scrollY, this.scrollAnimated);
        }
    }

    @Override
    public Tab getCurrentTab() {
        // Returns secondaryTab, not the tab held in currentTab.
        return this.secondaryTab;
    }

    @Override
    public void restoreTab(Tab currentTab) {
        this.secondaryTab = currentTab;
    }

    @Override
    public void onLevelChanged(TrimLevel level, boolean shutdown,
            boolean finishing) {

        // CRITICAL trims 50 percent and IMPORTANT 25 percent of the handler count. The checks run
        // from the most severe down, so at most one trim happens, and every tab is notified
        // afterwards whatever the level.
        if (level.isAtLeast(TrimLevel.CRITICAL)) {
            trimTabs(50);
        } else if (level.isAtLeast(TrimLevel.IMPORTANT)) {
            trimTabs(25);
        }

        Iterator<Tab> iterator = this.tabs.iterator();

        while (iterator.hasNext()) {
            Tab tab = iterator.next();
            tab.onNotification(level, shutdown, finishing);
        }
    }

    /**
     * Releases tab content, as many times as <code>percentage</code> percent
     * of the tabs' total handler count.
     */
    private void trimTabs(int percentage) {
        // Sums getControllerCount over all tabs, each of which must be a TabController. Example:
        // three tabs with 4 each give 12, and at 25 percent 12*25/100 = 3 rounds.
        int totalHandlers = 0;
        for (Iterator it = this.tabs.iterator(); it.hasNext(); ) {
            totalHandlers += ((TabController) it.next()).getControllerCount();
        }
        int target = totalHandlers * percentage / 100;

        // Each round picks the tab with the highest history count, with the older lastActiveTime
        // winning ties. The choice is recomputed in every round from the current counts.
        while (target > 0) {
            TabController better = null;
            Iterator it = this.tabs.iterator();
            while (it.hasNext()) {
                TabController tab = (TabController) it.next();
                if (better == null) {
                    better = tab;
                    continue;
                }

                int betterScore = better.getHistoryCount();
                int tabScore = tab.getHistoryCount();
                if (tabScore > betterScore
                        || tabScore == betterScore
                        && tab.lastActiveTime < better.lastActiveTime) {
                    better = tab;
                }
            }

            // The chosen tab's content is released unless the tab is active.
            TabAttachment context = better.context;
            // Wraps the host's saved history in a HistoryProvider, or null when nothing was saved,
            // and marks a load as pending. It then destroys the attached tab and detaches its
            // dialogs and notification without taking it out of the list.
            if (context.tab != null && !context.host.active) {
                TabController host = context.host;
                host.pendingLoad = true;
                HistoryStore saved = host.saveState();
                context.pendingSource = saved != null ? new HistoryProvider(host, saved.entries.size(), saved) : null;
                context.tab.destroy();
                context.tab = null;
                host.fragment.removeTabQuietly(host);
            }
            target--;
        }
    }

    /**
     * Unlike releaseTab, keeps the tab in the list and neither destroys it nor records it as
     * closed.
     */
    public void removeTabQuietly(Tab tab) {
        dismissDialogs(tab);
        this.activeTabs.remove(tab);
        this.tabEventReceiver.cancelNotification(tab);
        updateMediaReceiver();
    }

    @Override
    public Iterator iterator() {
        // Iterates the live list, so a removal through this iterator skips the release and event
        // steps of removeTab.
        return this.tabs.iterator();
    }
}
