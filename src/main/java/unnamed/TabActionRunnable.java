/*
 * Carries out a tab bar action posted by TabBarEventHandler.onTabAction. In private mode,
 * CLEAR_ALL passes a click on the tab_back view to the bar and closes every private tab. Otherwise
 * the current tabs shrink to one kept tab, either a fresh tab for CLEAR_ALL or the active tab for
 * RESTORE_LAST, and the rest collapse with animations. The handler's suppressed flag is raised
 * around the bulk changes, and tab descriptions are refreshed on each path that finishes normally.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;

import com.opera.android.TabBar;
import com.opera.android.mini.R;

import java.util.List;
import java.util.ListIterator;

final class TabActionRunnable implements Runnable {
    final TabBarEventHandler handler;
    final IntHolder action;

    TabActionRunnable(TabBarEventHandler handler, IntHolder action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public final void run() {
        int shouldInsert;
        TabBarEventHandler handler = this.handler;
        IntHolder action = this.action;
        boolean privateMode = TabBar.isBarPrivate(handler.tabBar);
        if (privateMode && action.value == ShowType.CLEAR_ALL) {
            handler.tabBar.onClick(handler.tabBar.findViewById(R.id.tab_back));
            // While suppressed is set, the handler ignores any tab events raised as the tabs
            // close.
            handler.suppressed = true;
            for (Tab t : (List<Tab>) TabBar.getPrivateTabs(handler.tabBar)) {
                handler.tabBar.closeTab(t);
            }
            handler.suppressed = false;
            TabBar.getPrivateTabs(handler.tabBar).clear();
            TabBar.getPrivateStack(handler.tabBar).clear();
            handler.tabBar.findViewById(R.id.tab_back).setVisibility(View.GONE);
            TabBar.resetScrollX(handler.tabBar);
        } else {
            // With a single current tab, RESTORE_LAST changes nothing, and CLEAR_ALL outside
            // private mode just closes that tab instead of replacing it.
            if (TabBar.getCurrentTabs(handler.tabBar).size() == 1) {
                if (action.value == ShowType.RESTORE_LAST) {
                    TabBar.setDescriptions(handler.tabBar, TabBar.isBarPrivate(handler.tabBar));
                    return;
                } else if (!privateMode) {
                    handler.tabBar.closeTab((Tab) TabBar.getCurrentTabs(handler.tabBar).get(0));
                    TabBar.setDescriptions(handler.tabBar, TabBar.isBarPrivate(handler.tabBar));
                    return;
                }
            }
            handler.suppressed = true;
            actions:
            try {
                Tab tabAdded;
                TabBar.Container container;
                // action.value is 1-based. A value outside 1 to the ShowType count throws here,
                // and the finally block still clears suppressed.
                switch (TabActionOrdinalMap.mapping[action.value - 1]) {
                    case 1:
                        // CLEAR_ALL: a new full-mode tab with no parent becomes the tab to keep
                        // and goes first in the current list.
                        tabAdded = TabBar.getListener(handler.tabBar).createTab(ViewModeConstants.MODE_FULL, null);
                        TabBar.getCurrentTabs(handler.tabBar).add(0, tabAdded);
                        break;
                    case 2:
                        tabAdded = TabBar.getActiveTab(handler.tabBar);
                        break;
                    default:
                        // Unknown action: leave the tabs as they are.
                        break actions;
                }

                container = TabBar.getContainer(handler.tabBar);
                // When the container is hidden, its views are rebuilt without animation and hold
                // only the kept tab.
                if (!container.isShown()) {
                    container.removeAllViews();
                    if (tabAdded != null) {
                        container.insertTab(tabAdded, 0);
                    }
                }
                container.clearAnimations();
                // shouldInsert starts at 1 when there is a tab to keep and drops to 0 if a view
                // for it already exists; each other view collapses from its current width and is
                // tracked as animating.
                shouldInsert = tabAdded == null ? 0 : 1;
                for (View v : (List<View>) container.tabViews) {
                    if (TabBar.Container.getTabOf(v) == tabAdded) {
                        shouldInsert = 0;
                    } else {
                        AnimationSet a = container.createCollapseAnimation(v, v.getWidth());
                        a.setFillBefore(true);
                        v.startAnimation(a);
                        container.animatingViews.add(v);
                    }
                }
                // The inserted view gets min(availableWidth, minTabWidth); for example, 300 and
                // 120 give 120.
                if (shouldInsert != 0) {
                    container.insertTabAnimated(tabAdded, 0, container.animDuration,
                        Math.min(container.availableWidth, container.minTabWidth));
                }
                if (tabAdded != null) {
                    // Brought to the front so it draws above the collapsing views.
                    container.bringChildToFront(container.findTabView(tabAdded));
                }

                // Each tab except the kept one is released, taken off the current stack and
                // removed through the iterator, which keeps the traversal valid.
                for (ListIterator<Tab> iter = TabBar.getCurrentTabs(handler.tabBar).listIterator();
                     iter.hasNext(); ) {
                    Tab task = iter.next();
                    if (task != tabAdded) {
                        TabBar.getListener(handler.tabBar).releaseTab(task);
                        TabBar.getCurrentStack(handler.tabBar).remove(task);
                        iter.remove();
                    }
                }

                TabBar.setActiveTab(handler.tabBar, tabAdded);
                if (TabBar.getActiveTab(handler.tabBar) != null) {
                    TabBar.getContainer(handler.tabBar).setTabSelected(TabBar.getActiveTab(
                        handler.tabBar), true);
                }
            } finally {
                handler.suppressed = false;
            }
        }
        TabBar.setDescriptions(handler.tabBar, TabBar.isBarPrivate(handler.tabBar));
    }
}
