/*
 * Reference-counted bitmaps with a small reuse pool. obtain hands out a bitmap erased to the given
 * color with a count of one, reusing a pooled bitmap of equal width, height and config when it
 * can. Each retain needs a matching release, and the release that brings the count to zero puts
 * the bitmap into a static pool of soft references. The pool holds at most three entries,
 * recycling the oldest bitmap when a fourth arrives, and it is emptied when an allocation runs out
 * of memory.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;

public final class PooledBitmap {
    private static LinkedList pool = new LinkedList();
    public final Bitmap bitmap;
    private int refCount;
    private static LinkedList spare = new LinkedList();

    /**
     * Entries whose soft reference was cleared are dropped during the scan. A match is taken out
     * of the pool before it is returned, and the immediate return means the iterator is not used
     * after that removal.
     */
    private static synchronized PooledBitmap findPooled(int width, int height, Bitmap.Config config) {
        Iterator iterator = pool.iterator();
        while (iterator.hasNext()) {
            SoftReference softReference = (SoftReference) iterator.next();
            PooledBitmap pooledBitmap = softReference != null ? (PooledBitmap) softReference.get() : null;
            if (pooledBitmap == null) {
                iterator.remove();
            } else {
                Bitmap bitmap = pooledBitmap.bitmap;
                if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig().equals(config)) {
                    pool.remove(softReference);
                    return pooledBitmap;
                }
            }
        }
        return null;
    }

    private static synchronized void addToPool(PooledBitmap pooledBitmap) {
        pool.add(new SoftReference(pooledBitmap));
        // Adding a fourth entry evicts and recycles the first one added. If the collector already
        // cleared that entry, recycle gets null and does nothing.
        if (pool.size() > 3) {
            recycle((PooledBitmap) ((SoftReference) pool.remove(0)).get());
        }
    }

    public final synchronized void retain() {
        this.refCount++;
    }

    public final synchronized void release() {
        this.refCount--;
        // Pooling happens only on the step from 1 to 0. After that release the holder should not
        // draw on the bitmap, since obtain may hand it out again.
        if (this.refCount == 0) {
            addToPool(this);
        }
    }

    public static synchronized PooledBitmap obtain(int width, int height, Bitmap.Config config, int color) {
        PooledBitmap pooledBitmap;
        pooledBitmap = findPooled(width, height, config);
        if (pooledBitmap == null) {
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e) {
            }
            // When allocation fails, the pooled bitmaps are recycled to free memory and the
            // allocation is tried once more. If that also fails, null is returned.
            if (bitmap == null && pool.size() > 0) {
                clearPool();
                try {
                    bitmap = Bitmap.createBitmap(width, height, config);
                } catch (OutOfMemoryError e2) {
                }
            }
            pooledBitmap = bitmap != null ? new PooledBitmap(bitmap) : null;
        }
        if (pooledBitmap != null) {
            // Both reused and new bitmaps are filled with color, where 0 is fully transparent, and
            // their count is raised to one.
            pooledBitmap.bitmap.eraseColor(color);
            pooledBitmap.retain();
        }
        return pooledBitmap;
    }

    public static PooledBitmap obtain(int width, int height, Bitmap.Config config) {
        return obtain(width, height, config, 0);
    }

    private static synchronized void clearPool() {
        for (int i = 0; i < pool.size(); i++) {
            recycle((PooledBitmap) ((SoftReference) pool.get(i)).get());
        }
        pool.clear();
    }

    /**
     * Accepts null because a soft reference may already have been cleared.
     */
    private static void recycle(PooledBitmap pooledBitmap) {
        Bitmap bitmap = pooledBitmap != null ? pooledBitmap.bitmap : null;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private PooledBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.refCount = 0;
    }
}
