package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's bitmaps that are free for reuse, oldest first. Callers lock on the pool.
 */
final class BitmapPool {
    final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    final int maxSize = 8;

    /** Recycles and drops every bitmap. */
    final void clear() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }

    /** Recycles and drops the older half of the bitmaps. */
    final void trim() {
        int drop = (bitmaps.size() + 1) / 2;
        for (int i = 0; i < drop; i++) {
            bitmaps.remove(0).recycle();
        }
    }
}
