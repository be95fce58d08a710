package unnamed;

import com.opera.android.TabMenu;

/**
 * Keeps the tab menu up to date from the bus: the tab count on its buttons, its strip's tabs, the
 * title of the tab it shows, and which tab snapshots have to be written again.
 */
public final class TabMenuEventHandler {
    final TabMenu menu;

    private TabMenuEventHandler(TabMenu menu) {
        this.menu = menu;
    }

    public TabMenuEventHandler(TabMenu menu, byte b) {
        this(menu);
    }

    @Subscribe
    public final void onWindowCount(WindowCountEvent event) {
        TabMenu.applyTabCountButtons(menu, event.count);
        TabMenu.applyTabCountStyle(menu, event.count);
    }

    @Subscribe
    public final void onTabRemoved(TabIconEvent event) {
        // A closed tab leaves the switcher's strip too.
        TabMenu.getTabContainer(menu).removeTab(event.tab);
    }

    @Subscribe
    public final void onSnapshot(BoolEvent event) {
        // A tab got a new snapshot: its file is written again later, and a shown menu displays it.
        TabMenu.markTabDirty(menu, event.tab);
        if (TabMenu.isShowing(menu) && event.tab == TabMenu.getCurrentTab(menu)) {
            TabMenu.updateBillboard(menu);
        }
    }

    @Subscribe
    public final void onUrlChanged(StringEvent event) {
        if (TabMenu.isShowing(menu) && event.tab == TabMenu.getCurrentTab(menu)) {
            TabMenu.applyTitleText(menu, event.tab.getTitle());
        }
    }
}
