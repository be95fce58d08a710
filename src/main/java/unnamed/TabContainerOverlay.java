/*
 * Holds drawing state for a shadow over a TabContainer: the shadow bitmap, a Paint, a source Rect
 * covering the whole bitmap and a height read once from the container's top offset, plus mutable
 * flags and an offset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.opera.android.TabContainer;
import com.opera.android.mini.R;

public final class TabContainerOverlay {
    public boolean animating;
    public final Bitmap bitmap;
    public boolean visible;
    public final int height;
    public int offset;
    public final TabContainer container;
    public final Paint paint;
    public final Rect bounds;

    public TabContainerOverlay(TabContainer container) {
        this.container = container;
        // The drawable must be a BitmapDrawable, or this cast fails.
        bitmap = ((BitmapDrawable) container.getResources().getDrawable(R.drawable.top_bar_overlay_shadow)).getBitmap();
        paint = new Paint();
        bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        height = TabContainer.getTopOffset(container);
    }
}
