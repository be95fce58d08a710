/*
 * Wraps a native bitmap handle and turns its pixels into Android bitmaps. Buffers come from the
 * PooledBitmap pool, are filled by native copy or scale-and-copy calls, and go back to the pool on
 * failure or after use. The handle is created from a Bitmap in fromBitmap, reset by recycle, and
 * freed only in finalize. createPixelBuffer chains createBuffer into JPEG compression and hands
 * the bytes to MiniNativeData.
 */
package com.opera.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

import unnamed.AndroidBitmapFormat;
import unnamed.ApiClass;
import unnamed.PixelBuffer;
import unnamed.PixelBufferFactory;
import unnamed.PooledBitmap;

@ApiClass
public class MiniNativeBitmap implements PixelBufferFactory {
    /**
     * Opaque native pointer; it is never zero, because fromBitmap refuses a zero handle.
     */
    private final long nativeHandle;

    private static native boolean nativeCopy(long handle, Bitmap bitmap);

    private static native long nativeCreate(Bitmap bitmap);

    private static native void nativeDestroy(long handle);

    private static native int nativeGetFormat(long handle);

    private static native int nativeGetHeight(long handle);

    private static native int nativeGetWidth(long handle);

    private static native void nativeReset(long handle);

    private static native boolean nativeScaleAndCopy(long handle, Bitmap bitmap);

    private MiniNativeBitmap(long handle) {
        this.nativeHandle = handle;
    }

    @Override
    protected void finalize() {
        nativeDestroy(this.nativeHandle);
    }

    public static MiniNativeBitmap fromBitmap(Bitmap bitmap) {
        long nativeBitmap = nativeCreate(bitmap);
        // A zero handle means native creation failed, so the caller gets null instead of a
        // wrapper.
        return nativeBitmap != 0 ? new MiniNativeBitmap(nativeBitmap) : null;
    }

    @Override
    public final PooledBitmap createBuffer() {
        // The buffer is sized and formatted to match the native image, so the copy is one to one.
        PooledBitmap buffer = PooledBitmap.obtain(nativeGetWidth(this.nativeHandle), nativeGetHeight(this.nativeHandle), getConfig());
        if (!nativeCopy(this.nativeHandle, buffer.bitmap)) {
            // A buffer whose copy failed goes straight back to the pool.
            buffer.release();
            buffer = null;
        }
        return buffer;
    }

    @Override
    public final boolean isBitmapCompatible(Bitmap bitmap) {
        // The result is whether the native side scaled its pixels into the given bitmap.
        return nativeScaleAndCopy(this.nativeHandle, bitmap);
    }

    @Override
    public final PooledBitmap createBufferSized(int w, int h) {
        PooledBitmap buffer = PooledBitmap.obtain(w, h, getConfig());
        if (!isBitmapCompatible(buffer.bitmap)) {
            buffer.release();
            buffer = null;
        }
        return buffer;
    }

    @Override
    public final boolean isBitmapFree(Bitmap target) {
        // Draws the native image into target; returns false only when no full-size buffer could be
        // made, and true otherwise.
        PooledBitmap buffer = createBuffer();
        if (buffer == null) {
            return false;
        }
        Bitmap source = buffer.bitmap;
        int w1 = source.getWidth();
        int h1 = source.getHeight();
        int w2 = target.getWidth();
        int h2 = target.getHeight();
        Canvas canvas = new Canvas();
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w2, h2);
        canvas.setBitmap(target);
        // Equal sizes draw straight through with the default paint.
        if (w1 == w2 && h1 == h2) {
            canvas.drawBitmap(source, null, rect, paint);
        } else {
            boolean orient1 = w1 > h1;
            boolean orient2 = w2 > h2;
            // With filtering and dithering off, resized draws use nearest-neighbour sampling.
            paint.setAntiAlias(false);
            paint.setDither(false);
            paint.setFilterBitmap(false);
            // Cropping happens when the ratios or orientations differ. For example, a 400x300
            // source into a 200x100 target gives 400*100 != 300*200, so height = 400*100/200 = 200
            // fits within 300. The source becomes the top 400x200 band, matching 2:1.
            if (w1 * h2 != h1 * w2 || orient1 != orient2) {
                // Crop the source to the target's aspect ratio.
                Rect src = new Rect(0, 0, w1, h1);
                if (orient2) {
                    int height = (w1 * h2) / w2;
                    if (height <= h1) {
                        src.bottom = height;
                    } else {
                        src.right = (h1 * w2) / h2;
                    }
                } else {
                    // Portrait or square target: a 400x300 source into 100x200 gives width =
                    // 300*100/200 = 150, so the left 150x300 strip is drawn. Each crop keeps the
                    // top-left corner.
                    int width = (h1 * w2) / h2;
                    if (width <= w1) {
                        src.right = width;
                    } else {
                        src.bottom = (w1 * h2) / w2;
                    }
                }
                canvas.drawBitmap(source, src, rect, paint);
            } else {
                canvas.drawBitmap(source, null, rect, paint);
            }
        }
        // The temporary full-size buffer returns to the pool after drawing.
        buffer.release();
        return true;
    }

    @Override
    public final Bitmap.Config getConfig() {
        Bitmap.Config config = null;
        // Any format not listed leaves config null.
        switch (AndroidBitmapFormat.fromValue(nativeGetFormat(this.nativeHandle))) {
            case ANDROID_BITMAP_FORMAT_RGBA_8888:
                config = Bitmap.Config.ARGB_8888;
                break;
            case ANDROID_BITMAP_FORMAT_RGB_565:
                config = Bitmap.Config.RGB_565;
                break;
            case ANDROID_BITMAP_FORMAT_RGBA_4444:
                config = Bitmap.Config.ARGB_4444;
                break;
            case ANDROID_BITMAP_FORMAT_A_8:
                config = Bitmap.Config.ALPHA_8;
                break;
        }
        return config;
    }

    @Override
    public final int getCount() {
        // Reports the native width.
        return nativeGetWidth(this.nativeHandle);
    }

    @Override
    public final int getSize() {
        // Reports the native height.
        return nativeGetHeight(this.nativeHandle);
    }

    @Override
    public final PixelBuffer createPixelBuffer(int quality) {
        MiniNativeData data = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PooledBitmap buffer = createBuffer();
        if (buffer == null) {
            return null;
        }
        // Quality follows Bitmap.compress, from 0 to 100. A failed compression leaves data null,
        // but the buffer is still released.
        if (buffer.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
            data = new MiniNativeData(os.toByteArray());
        }
        buffer.release();
        return data;
    }

    @Override
    public final void recycle() {
        // Reset leaves the handle in place; it is freed only when this object is finalized.
        nativeReset(this.nativeHandle);
    }
}
