/*
 * Base for context menus. Subclasses fill items with IntPair entries, showMenu builds a popup
 * anchored at the host's rectangle, and the picked entry's second value goes to the
 * MenuActionListener together with the host. The controller listens to its own popup for picks and
 * dismissal and redraws the host's view after either one. showMenu must run before any pick or
 * dismissal, since both read host.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.android.custom_views.WrappingPopupMenu;

import java.util.LinkedList;
import java.util.List;

public abstract class ContextMenuController implements DismissListener2, TagCallback {
    protected MenuHost host;
    public final List<IntPair> items = new LinkedList();
    private final MenuActionListener listener;

    public ContextMenuController(MenuActionListener menuActionListener) {
        this.listener = menuActionListener;
    }

    public WrappingPopupMenu createMenu(BrowserActivity browserActivity, Rect rect, MenuHost menuHost) {
        WrappingPopupMenu wrappingPopupMenu = (WrappingPopupMenu) OverlayPanel.createFromLayout(browserActivity, LayoutIds.popupMenuLayout, LayoutIds.popupMenuItem);
        wrappingPopupMenu.autoDismiss = false;
        wrappingPopupMenu.setAnchorRect(rect);
        wrappingPopupMenu.setDismissListener((DismissListener2) this);
        wrappingPopupMenu.setListener((TagCallback) this);
        wrappingPopupMenu.setMenuItems(this.items);
        return wrappingPopupMenu;
    }

    /**
     * An empty item list shows nothing and returns null, but host is still replaced.
     */
    protected WrappingPopupMenu showMenu(BrowserActivity browserActivity, MenuHost menuHost) {
        this.host = menuHost;
        WrappingPopupMenu wrappingPopupMenu = null;
        if (this.items.size() > 0) {
            wrappingPopupMenu = createMenu(browserActivity, menuHost.getAnchorRect(), menuHost);
            browserActivity.showPopup(wrappingPopupMenu);
        }
        return wrappingPopupMenu;
    }

    protected final void clearItems() {
        this.items.clear();
    }

    /**
     * The second value is the action number handed to onMenuAction; the list keeps insertion
     * order, and that is the order setMenuItems receives.
     */
    protected final void addItem(int i, int i2) {
        this.items.add(new IntPair(i, i2));
    }

    @Override
    public final void onDismiss() {
        this.host.getView().invalidate();
    }

    @Override
    public final void onTag(Object obj) {
        this.listener.onMenuAction(((IntPair) obj).second, this.host);
        this.host.getView().invalidate();
    }
}
