/*
 * Static facade that forwards each wrap call to the one installed instance, so instance must be
 * assigned before any wrap method runs or the call throws a NullPointerException.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageFactory {
    static ImageFactory instance;

    public static PixelBufferFactory wrapBitmap(Bitmap bitmap) {
        return instance.createFromBitmap(bitmap);
    }

    public static PixelBufferFactory wrapBuffer(PixelBuffer pixelBuffer) {
        return instance.createFromBuffer(pixelBuffer);
    }

    public static PixelBuffer wrapBytes(byte[] bytes) {
        return instance.createFromBytes(bytes);
    }

    protected abstract PixelBufferFactory createFromBuffer(PixelBuffer pixelBuffer);

    protected abstract PixelBufferFactory createFromBitmap(Bitmap bitmap);

    protected abstract PixelBuffer createFromBytes(byte[] bytes);
}
