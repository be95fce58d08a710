package unnamed;

import com.opera.android.TabMenu;

/**
 * What the tab switcher asks of the browser: a new tab on the start page, a tab to close, all tabs
 * closed, and the switcher itself closed.
 */
final class TabMenuActions implements TabMenu.Listener {
    private final BrowserActivity activity;

    TabMenuActions(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewTab(int mode, Tab parent) {
        activity.browserFragment.addTab(mode, parent, true, UrlUtils.START_PAGE_URL, AdEventType.START_PAGE, null);
        activity.dismissTabMenu();
    }

    @Override
    public void onTabRemoved(Tab tab) {
        activity.browserFragment.removeTab(tab);
    }

    @Override
    public void onDismissed() {
        EventBus.post(new IntHolder(ShowType.CLEAR_ALL));
    }

    @Override
    public void onCloseRequest(TabMenu menu) {
        menu.hideMenu(null);
    }
}
