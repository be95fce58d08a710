/*
 * Carries out the action picked in a context menu on the selected text and the menu's page view.
 * Actions arrive as CommandTypes values, which menuCommands turns into case numbers.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.android.browser.BrowserFragment;

public final class ContextMenuActionListener implements MenuActionListener {
    final BrowserFragment fragment;

    private ContextMenuActionListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    ContextMenuActionListener(BrowserFragment browserFragment, byte b) {
        this(browserFragment);
    }

    @Override
    public final void onMenuAction(int i, MenuHost menuHost) {
        ContextMenu contextMenu = (ContextMenu) menuHost;
        BrowserTabView view = contextMenu.getView();
        String url = contextMenu.viewController.getSelectedText();
        // 1 copies the selection, 4 posts a SearchQuery for it, 5 loads it with LINK page mode,
        // and 6 selects everything. NO_ACTION (2) and unmapped values (0) hit default, and an
        // action value of 0 or less throws ArrayIndexOutOfBoundsException.
        switch (BrowserSwitchTables.menuCommands[i - 1]) {
            case 1:
                ActivityHelper.copyUrl(url);
                break;
            case 3: {
                Rect rect = contextMenu.getAnchorRect();
                view.scrollToCenter(rect.centerX(), rect.centerY());
                break;
            }
            case 4:
                EventBus.post(new SearchQuery(url));
                break;
            case 5:
                view.loadUrl(url, null, AdEventType.LINK);
                break;
            case 6:
                // The selection runs from the page's first point to its last.
                contextMenu.viewController.setStartSelection(Integer.MIN_VALUE, Integer.MIN_VALUE);
                contextMenu.viewController.setEndSelection(Integer.MAX_VALUE, Integer.MAX_VALUE);
                break;
            default:
                break;
        }
    }
}
