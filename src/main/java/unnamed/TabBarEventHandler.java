/*
 * Event-bus subscriber that applies tab and window events to one TabBar. The suppressed flag,
 * raised by TabActionRunnable during bulk tab changes, makes the per-tab handlers skip their work;
 * reset, window count, refresh and tab action events are handled regardless. onTabAction only
 * posts a TabActionRunnable, so the action runs later from the bar's message queue.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.TabBar;
import com.opera.android.mini.R;

public final class TabBarEventHandler {
    final TabBar tabBar;
    /**
     * True only while a TabActionRunnable is rearranging tabs.
     */
    boolean suppressed;

    private TabBarEventHandler(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    public TabBarEventHandler(TabBar tabBar, byte b) {
        this(tabBar);
    }

    @Subscribe
    public final void onReset(SyncStateEvent event) {
        TabBar.resetTabs(tabBar);
    }

    @Subscribe
    public final void onSelectionChanged(WindowCountEvent event) {
        // The add button is selected below 99 windows: 98 selects it, and 99 clears it.
        TabBar.getAddButton(tabBar).setSelected(event.count < 99);
        TabBar.refreshDescription(tabBar);
    }

    @Subscribe
    public final void onTitleChanged(TabTitleEvent event) {
        if (!suppressed) {
            TabBar.addTabAfter(tabBar, event.tab, event.afterTab);
        }
    }

    @Subscribe
    public final void onTabRemoved(TabIconEvent event) {
        if (!suppressed) {
            TabBar.removeTab(tabBar, event.tab);
        }
    }

    @Subscribe
    public final void onTabsUpdated(StateChangedEvent event) {
        if (!suppressed) {
            boolean id = TabBar.checkPrivate(event.tab);
            DelayedScroller flasher = tabBar.flasher;
            // Any flash still queued by the bar's DelayedScroller is cancelled first.
            flasher.tabBar.removeCallbacks(flasher);
            // The switch button shows only while private tabs exist.
            TabBar.getSwitchButton(tabBar).setVisibility(TabBar.getPrivateTabs(tabBar).isEmpty() ?
                View.GONE : View.VISIBLE);
            // If the tab's privacy differs from the bar's mode, the bar switches mode and scrolls
            // to the tab before selecting it.
            if (id != TabBar.isBarPrivate(tabBar)) {
                tabBar.setPrivateMode(id);
                TabBar.getContainer(tabBar).scrollToTab(event.tab);
            }
            TabBar.selectTab(tabBar, event.tab);
        }
    }

    @Subscribe
    public final void onTabClosed(StringEvent event) {
        if (!suppressed) {
            TabBar.getContainer(tabBar).updateTabTitle(event.tab);
        }
    }

    @Subscribe
    public final void onTabTitleSet(StringPairEvent event) {
        if (!suppressed) {
            TabBar.Container container = TabBar.getContainer(tabBar);
            Tab tab = event.tab;
            String title = event.first;
            // Only tabs of the bar's current mode are touched, and a title goes only into an empty
            // title view, colored for the active or inactive state.
            if (TabBar.checkPrivate(tab) == TabBar.isBarPrivate(container.owner)) {
                TextView view = (TextView) container.findTabView(tab).findViewById(R.id.tab_title);
                if (TextUtils.isEmpty(view.getText())) {
                    int l = container.tabTextColor(tab, tab == TabBar.getActiveTab(container.owner));
                    view.setText(title);
                    view.setTextColor(l);
                }
            }
        }
    }

    @Subscribe
    public final void onRefresh(FlagHolder2 flagHolder2) {
        TabBar.markReady(tabBar);
    }

    @Subscribe
    public final void onTabAction(IntHolder intHolder) {
        tabBar.post(new TabActionRunnable(this, intHolder));
    }
}
