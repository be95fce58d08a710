/*
 * Draws onto a canvas using the animation's current transformation.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Transformation;

public interface AnimationDrawer {
    void draw(Canvas c, Transformation transformation);
}
