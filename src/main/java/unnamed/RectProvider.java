/*
 * Supplies the anchor rectangle, in screen coordinates, that a popup follows.
 */
package unnamed;

import android.graphics.Rect;

public interface RectProvider {
    Rect getRect();
}
