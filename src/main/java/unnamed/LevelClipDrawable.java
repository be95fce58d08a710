/*
 * Computes a strip rectangle in draw from the bounds, level and gravity, then clips the canvas to
 * it before the normal color fill.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

/**
 * ColorDrawable that draws only a strip of 1/8 of its width, shifted
 * horizontally according to the level (0 to 10000).
 */
public final class LevelClipDrawable extends ColorDrawable {
    public LevelClipDrawable(int color, int gravity) {
        super(color);
        this.gravity = gravity;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int fullWidth = bounds.width();
        int n = 8;

        int width = fullWidth /  n;
        int height = bounds.height();
        Rect out = clipBounds;
        int level = getLevel();
        // The strip travels across the space left over beside it. For example, a width of 800
        // gives a 100-pixel strip, and level 5000 offsets it by (800 - 100) * 5000 / 10000 = 350
        // pixels.
        int w = (fullWidth - width) * level / 10000;
        Gravity.apply(gravity, width, height, bounds, w, 0, out);

        // Bounds narrower than 8 pixels give a strip width of 0, and then nothing is drawn.
        if (width > 0 && height > 0) {
            // save and restore stop the clip from affecting later drawing on the same canvas.
            canvas.save();
            canvas.clipRect(clipBounds);
            super.draw(canvas);
            canvas.restore();
        }
    }

    private final Rect clipBounds = new Rect();
    private final int gravity;
}
