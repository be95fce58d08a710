package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.opera.android.mini.R;

/**
 * What the tab strip asks of the browser: a new tab on the start page, the tab to show, a tab to
 * close, and the add button's menu (new private tab, close all tabs, close the others, recently
 * closed tabs).
 */
final class TabBarActions implements TabActionListener {
    private final BrowserActivity activity;

    TabBarActions(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public Tab createTab(int mode, Tab parent) {
        return activity.browserFragment.addTab(mode, parent, true, UrlUtils.START_PAGE_URL, AdEventType.START_PAGE, null);
    }

    @Override
    public void selectTab(Tab tab) {
        activity.browserFragment.showTab(tab);
    }

    @Override
    public void releaseTab(Tab tab) {
        activity.browserFragment.removeTab(tab);
    }

    @Override
    public void onAddTabLongClick(View anchorView) {
        PopupMenu menu = new PopupMenu(activity, anchorView);
        menu.getMenu().add(0, LayoutIds.newPrivateTabItem, 0, R.string.new_private_tab_description);
        menu.getMenu().add(0, LayoutIds.firstShowItem, 1, R.string.close_all_tabs);
        menu.getMenu().add(0, LayoutIds.secondShowItem, 2, R.string.close_other_tabs);
        menu.getMenu().add(0, 0, 3, R.string.recently_closed_tabs);
        final MenuActionCallback callback = new MenuActionCallback(activity);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == LayoutIds.newPrivateTabItem) {
                    createTab(ViewModeConstants.MODE_COMPACT, null);
                } else {
                    callback.onTag(Integer.valueOf(item.getItemId()));
                }
                return true;
            }
        });
        menu.show();
    }
}
