/*
 * Subscribes to bus events and turns each one into a call on the fragment's current tab, its tab
 * list or its dialog queue. NavigationRequestBuilder.send posts navigation requests, which arrive
 * in onNavigate. onNavigate asks the request whether a new tab is needed, may rewrite typed
 * non-URL text through the selected theme item, and then either adds a tab or loads into the
 * current one. Methods that touch the current tab look it up again on each call, and the handler
 * keeps no state beyond the fragment.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.util.Iterator;
import java.util.List;

public final class BrowserEventHandler {
    final BrowserFragment fragment;

    private BrowserEventHandler(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    /**
     * The byte argument is ignored; it only provides a public constructor that delegates to the
     * private one.
     */
    public BrowserEventHandler(BrowserFragment browserFragment, byte b) {
        this(browserFragment);
    }

    @Subscribe
    public final void onBrowserCommand(TitledIndex titledIndex) {
        // index is a ToolbarAction value starting at 1. Unmapped values fall to default and do
        // nothing. Zero or less throws ArrayIndexOutOfBoundsException. These are the find-in-page
        // commands (find, next, previous, close), which the tab passes to its page engine.
        switch (BrowserSwitchTables.tabCommands[titledIndex.index - 1]) {
            // Case numbers come from BrowserSwitchTables: 1 is FIND, which hands the event's title
            // to setUserAgent; 2 NEXT starts the tab, 3 PREVIOUS stops it, 4 CLOSE clears its
            // cache.
            case 1:
                BrowserFragment.getCurrentTab(this.fragment).setUserAgent(titledIndex.title);
                break;
            case 2:
                BrowserFragment.getCurrentTab(this.fragment).onStart();
                break;
            case 3:
                BrowserFragment.getCurrentTab(this.fragment).onStop();
                break;
            case 4:
                BrowserFragment.getCurrentTab(this.fragment).clearCache();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public final void onNavigate(NavigationRequest navigationRequest) {
        boolean requiresNewTab = navigationRequest.requiresNewTab(BrowserFragment.getCurrentTab(this.fragment));
        Tab currentTab = BrowserFragment.getCurrentTab(this.fragment);
        String str = navigationRequest.url;
        // Typed text that is not a URL is turned into a search
        if (navigationRequest.pageMode == AdEventType.TYPED && !UrlUtils.looksLikeUrl(navigationRequest.url)) {
            ThemeItem themeItem = ThemeRegistry.getInstance().selected;
            // The mode fed to the rewrite matches where the page will land: the mode a new tab
            // would get, or else the current tab's own mode. Example: typed "cats" with IF_NO_TAB
            // and an open tab stays in that tab, so that tab's mode decides.
            int i = navigationRequest.requiresNewTab(currentTab) ? navigationRequest.resolveMode(currentTab) : currentTab.getMode();
            str = themeItem.rename(themeItem.getPath(), navigationRequest.url, i != ViewModeConstants.MODE_COMPACT);
        }
        // A new tab takes the resolved mode, opener tab, foreground flag, page mode and referrer
        // from the request; otherwise the current tab loads the possibly rewritten str.
        if (requiresNewTab) {
            int mode = navigationRequest.resolveMode(BrowserFragment.getCurrentTab(this.fragment));
            this.fragment.addTab(mode, navigationRequest.tab, navigationRequest.foreground, str, navigationRequest.pageMode, navigationRequest.referrer);
        } else {
            BrowserFragment.getCurrentTab(this.fragment).loadUrl(str, navigationRequest.referrer, navigationRequest.pageMode);
        }
    }

    @Subscribe
    public final void onTabSwitch(TabSwitchRequest tabSwitchRequest) {
        int i = tabSwitchRequest.amount;
        // Moves through the tab's history by amount entries: BACKWARD negates it, so BACKWARD
        // with amount 1 goes to the entry at offset -1.
        BrowserFragment.getCurrentTab(this.fragment).goToEntry(tabSwitchRequest.direction != TabSwitchDirection.BACKWARD ? i : -i);
    }

    @Subscribe
    public final void onZoom(VisibleValueEvent visibleValueEvent) {
        BrowserFragment.getTabReceiver(this.fragment).updateNotification(visibleValueEvent.tab);
    }

    @Subscribe
    public final void onPrefChanged(Event event) {
        // Every tab retries its pending work on any preference change; only the "compression" key
        // also refreshes the tab group.
        for (Tab tab : (List<Tab>) BrowserFragment.getTabs(this.fragment)) {
            tab.retryPending();
        }
        if (event.key.equals("compression")) {
            BrowserFragment.refreshTabGroup(this.fragment);
        }
    }

    @Subscribe
    public final void onNavigationEvent(NavigationEvent navigationEvent) {
        this.fragment.handleNavigationEvent(navigationEvent.type, navigationEvent.data);
    }

    @Subscribe
    public final void onDownloadCancel(DownloadCancelEvent downloadCancelEvent) {
        BrowserFragment browserFragment = this.fragment;
        TabLoader tabLoader = downloadCancelEvent.loader;
        DialogQueue dialogQueue = browserFragment.actionQueue;
        // Queued dialogs whose factory equals the cancelled loader are dropped through the
        // iterator, which allows removal while the queue is walked, and each dropped one is
        // cancelled.
        Iterator it = dialogQueue.queue.iterator();
        while (it.hasNext()) {
            QueuedDialog queuedDialog = (QueuedDialog) it.next();
            if (queuedDialog.factory.equals(tabLoader)) {
                it.remove();
                queuedDialog.cancel();
            }
        }
        // The active dialog is checked apart from the queue; with no active dialog, nothing more
        // happens.
        if (dialogQueue.activeDialog != null && tabLoader.equals(dialogQueue.activeDialog.factory)) {
            dialogQueue.activeDialog.dialog.cancel();
        }
    }

    @Subscribe
    public final void onReload(AdEventData adEventData) {
        BrowserFragment.markInitialized(this.fragment);
    }
}
