/*
 * Wraps a bitmap as a Sizeable entry for BitmapMemoryCache, whose size is the bitmap's byte count.
 * loadCached looks up a key built from the id and two flags. On a miss, it decodes the file at
 * path, scales it to a square of the AdFilter.x dimension, and stores the result.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class CachedBitmap implements Sizeable {

    final Bitmap bitmap;

    CachedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final int getSize() {
        return TaskExecutor.byteCount(bitmap);
    }

    @Override
    public final boolean isRecycled() {
        // Always false, so the cache treats entries as usable.
        return false;
    }

    public static Bitmap loadCached(Resources resources, String id, boolean isList, boolean isMono, String path) {
        Bitmap bitmap;
        BitmapCacheKey bitmapCacheKey = new BitmapCacheKey(id, isList, isMono);
        // The path is not part of the key, so a later call with the same id and flags gets the
        // stored bitmap even if it passes a different path.
        CachedBitmap memoryLayer = (CachedBitmap) BitmapMemoryCache.getInstance().getCached(bitmapCacheKey);

        if (memoryLayer != null) {
            bitmap = memoryLayer.bitmap;
        } else {
            bitmap = BitmapFactory.decodeFile(path);
            // A failed decode caches nothing, so the file is tried again on the next call.
            if (bitmap == null) {
                bitmap = null;
            } else {
                int size = (int) resources.getDimension(AdFilter.x);
                Bitmap scaledBitmap = TaskExecutor.scaleBitmap(bitmap, size, size, Bitmap.Config.ARGB_8888);
                // When scaling returns null, the unscaled decoded bitmap is cached and returned
                // instead.
                if (scaledBitmap == null) {
                    scaledBitmap = bitmap;
                }
                bitmap = scaledBitmap;
                BitmapMemoryCache.getInstance().cacheValue(bitmapCacheKey, new CachedBitmap(bitmap));
            }
        }

        return bitmap;
    }
}
