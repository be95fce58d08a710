/*
 * Scrolls the TabBar's container until the active tab's view is in sight.
 */
package unnamed;

import com.opera.android.TabBar;

public final class TabBarRefreshRunnable implements Runnable {
    final TabBar tabBar;

    public TabBarRefreshRunnable(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void run() {
        TabBar.Container container = TabBar.getContainer(tabBar);
        container.scrollViewIntoView(container.findTabView(TabBar.getActiveTab(tabBar)));
    }
}
