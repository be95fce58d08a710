package unnamed;

import android.graphics.Bitmap;

/**
 * Makes the stand-in snapshot of a tab that has none yet: a white bitmap of the tab's size.
 */
public final class SnapshotFactory {
    private SnapshotFactory() {
    }

    /** Null when no bitmap can be had. */
    public static PooledBitmap create(int width, int height) {
        return PooledBitmap.obtain(width, height, Bitmap.Config.RGB_565, -1);
    }
}
