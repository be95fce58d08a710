package unnamed;

import com.opera.android.TabMenu;

/**
 * Makes the tab picked in the tab menu the active one, and animates from the menu to it.
 */
public final class SwitchTabRunnable implements Runnable {
    final TabMenu menu;
    final Tab tab;

    public SwitchTabRunnable(TabMenu menu, Tab tab) {
        this.menu = menu;
        this.tab = tab;
    }

    @Override
    public final void run() {
        TabMenu.getTabManager(menu).showTab(tab);
        TabMenu.animateToTab(menu, tab);
    }
}
