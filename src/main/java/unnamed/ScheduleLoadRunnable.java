package unnamed;

import com.opera.android.TabMenu;

/**
 * Writes the snapshots of the tabs marked dirty, a while after the first was marked.
 */
public final class ScheduleLoadRunnable implements Runnable {
    final TabMenu menu;

    public ScheduleLoadRunnable(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        TabMenu.clearPendingTimeout(menu);
        TabMenu.loadTabsAsync(menu);
    }
}
