/*
 * Popup context menu that offers only Copy and Select all.
 */
package unnamed;

import com.opera.android.custom_views.WrappingPopupMenu;

public class TabPopupMenu extends ContextMenuController {
    @Override
    public final WrappingPopupMenu showMenu(BrowserActivity activity, MenuHost host) {
        // The host must be a ContextMenu, or the cast throws ClassCastException.
        return this.show(activity, (ContextMenu) host);
    }

    public TabPopupMenu(MenuActionListener listener) {
        super(listener);
    }

    public final WrappingPopupMenu show(BrowserActivity activity, ContextMenu menu) {
        // Clearing first keeps repeated shows from piling up duplicate items.
        this.clearItems();
        addItem(AppResources.menu_copy, CommandTypes.COPY);
        addItem(AppResources.menu_select_all, CommandTypes.SELECT_ALL);
        return super.showMenu(activity, menu);
    }
}
