/*
 * Supplies the page view a menu acts on and the rectangle the menu anchors to.
 */
package unnamed;

import android.graphics.Rect;

public interface MenuHost {
    BrowserTabView getView();

    Rect getAnchorRect();
}
