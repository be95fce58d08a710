/*
 * Extends TextBase with two bitmaps and a loaded flag.
 */
package unnamed;

import android.graphics.Bitmap;

public final class IconState extends TextBase {
    Bitmap icon;
    Bitmap overlay;
    boolean loaded;
}
