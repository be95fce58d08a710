/*
 * Holds an image either as a pixel-buffer factory or as a pooled bitmap, and converts lazily to
 * the other form on request. Dimensions and config are read from the factory when present, else
 * from the pooled bitmap. A count that starts at 1 decides when the pooled form is released.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CloseableBitmapRef {
    public int refCount;
    private PixelBufferFactory bitmap;
    private PooledBitmap closeableRef;

    private CloseableBitmapRef(PixelBufferFactory pixelBufferFactory) {
        this.refCount = 1;

        this.bitmap = pixelBufferFactory;
    }

    private CloseableBitmapRef(PooledBitmap obj) {
        this.refCount = 1;
        this.bitmap = null;

        this.closeableRef = obj;
        // The wrapper takes its own retain on the pooled bitmap; release() gives it back when the
        // count reaches zero.
        this.closeableRef.retain();
    }

    public static CloseableBitmapRef of(PixelBufferFactory pixelBufferFactory) {
        CloseableBitmapRef ref = null;
        // A null source yields null rather than an empty wrapper.
        if (pixelBufferFactory != null) {
            ref = new CloseableBitmapRef(pixelBufferFactory);
        }
        return ref;
    }

    public static CloseableBitmapRef of(PooledBitmap obj) {
        CloseableBitmapRef ref = null;
        if (obj != null) {
            ref = new CloseableBitmapRef(obj);
        }
        return ref;
    }

    public static CloseableBitmapRef of(PixelBuffer pixelBuf) {
        // A pixel buffer is first wrapped into a factory and then handled like the factory form.
        return pixelBuf == null ? null : of(ImageFactory.wrapBuffer(pixelBuf));
    }

    public final int getWidth() {
        return this.bitmap != null ? this.bitmap.getCount() : this.closeableRef.bitmap.getWidth();
    }

    public final int getHeight() {
        return this.bitmap != null ? this.bitmap.getSize() : this.closeableRef.bitmap.getHeight();
    }

    public final Bitmap.Config getConfig() {
        return this.bitmap != null ? this.bitmap.getConfig() : this.closeableRef.bitmap.getConfig();
    }

    public final PixelBufferFactory getBitmap() {
        if (this.bitmap == null) {
            this.bitmap = ImageFactory.wrapBitmap(this.closeableRef.bitmap);
        }
        return this.bitmap;
    }

    public final PooledBitmap getCloseableRef() {
        if (this.closeableRef != null) {
            return this.closeableRef;
        }
        // Built from the factory on first request and kept, so later calls return the same buffer,
        // and release() frees it.
        this.closeableRef = this.bitmap.createBuffer();
        return this.closeableRef;
    }

    public final void release() {
        this.refCount--;
        // Only a pooled form is released; a ref holding just a factory only drops its count.
        if (this.refCount == 0 && this.closeableRef != null) {
            this.closeableRef.release();
            this.closeableRef = null;
        }
    }
}
