package unnamed;

import com.opera.android.TabMenu;

/**
 * Fills the tab menu with the tabs once it has become visible.
 */
public final class ShowMenuRunnable implements Runnable {
    final TabMenu menu;

    public ShowMenuRunnable(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        TabMenu.populateMenu(menu);
    }
}
