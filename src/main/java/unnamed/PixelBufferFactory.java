/*
 * Source of pixel buffers and pooled bitmaps that also reports its bitmap config, count and size,
 * and checks given bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

public interface PixelBufferFactory {
    PixelBuffer createPixelBuffer(int i);

    PooledBitmap createBuffer();

    PooledBitmap createBufferSized(int i, int i2);

    Bitmap.Config getConfig();

    int getCount();

    int getSize();

    boolean isBitmapCompatible(Bitmap bitmap);

    boolean isBitmapFree(Bitmap bitmap);

    void recycle();
}
