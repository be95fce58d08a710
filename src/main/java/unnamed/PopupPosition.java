/*
 * Mutable anchor, offset and size that SuggestionPopup hands to PopupWindow.update.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

final class PopupPosition {
    public View anchor;
    public final Point offset = new Point();
    public int width = -1;
    public int height = -2;
}
