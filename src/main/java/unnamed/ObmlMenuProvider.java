/*
 * A popup menu provider whose createMenu builds a text-selection popup from the inherited items
 * and passes itself for two arguments. It ignores the rect.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;
import com.opera.android.custom_views.WrappingPopupMenu;

public final class ObmlMenuProvider extends TabPopupMenu {
    @Override
    public final WrappingPopupMenu createMenu(BrowserActivity browserActivity, Rect rect, MenuHost menuHost) {
        // menuHost must be a ContextMenu, or the cast throws ClassCastException.
        return OBMLTextSelectionPopupMenu.create((ContextMenu) menuHost, browserActivity, this.items, this, this);
    }

    public ObmlMenuProvider(MenuActionListener menuActionListener) {
        super(menuActionListener);
    }
}
