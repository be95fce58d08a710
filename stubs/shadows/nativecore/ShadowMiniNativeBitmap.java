// Stand-in for the native bitmaps behind MiniNativeBitmap.
package nativecore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.opera.android.MiniNativeBitmap;

import unnamed.AndroidBitmapFormat;

/**
 * Holds a copy of the bitmap it is given, per handle, and answers its size and pixel format
 * (the NDK's values); copies it into a bitmap of the same size, or scales it into one of another.
 * Reset drops the pixels.
 */
@Implements(value = MiniNativeBitmap.class, isInAndroidSdk = false)
public class ShadowMiniNativeBitmap {
    private static final Map<Long, Bitmap> BITMAPS = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        BITMAPS.clear();
    }

    @Implementation
    protected static long nativeCreate(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 0;
        }
        long handle = NativeHandles.next();
        BITMAPS.put(handle, bitmap.copy(bitmap.getConfig(), false));
        return handle;
    }

    @Implementation
    protected static int nativeGetWidth(long handle) {
        Bitmap bitmap = BITMAPS.get(handle);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Implementation
    protected static int nativeGetHeight(long handle) {
        Bitmap bitmap = BITMAPS.get(handle);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Implementation
    protected static int nativeGetFormat(long handle) {
        Bitmap bitmap = BITMAPS.get(handle);
        if (bitmap == null) {
            return AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_NONE.value;
        }
        switch (bitmap.getConfig()) {
            case ARGB_8888:
                return AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGBA_8888.value;
            case RGB_565:
                return AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGB_565.value;
            case ARGB_4444:
                return AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_RGBA_4444.value;
            case ALPHA_8:
                return AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_A_8.value;
            default:
                return AndroidBitmapFormat.ANDROID_BITMAP_FORMAT_NONE.value;
        }
    }

    /** Copies the pixels into a bitmap of the same size. */
    @Implementation
    protected static boolean nativeCopy(long handle, Bitmap target) {
        Bitmap bitmap = BITMAPS.get(handle);
        if (bitmap == null || target.getWidth() != bitmap.getWidth() || target.getHeight() != bitmap.getHeight()) {
            return false;
        }
        if (!target.isMutable()) {
            return false;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        target.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return true;
    }

    /** Scales the pixels into the bitmap, whatever its size. */
    @Implementation
    protected static boolean nativeScaleAndCopy(long handle, Bitmap target) {
        Bitmap bitmap = BITMAPS.get(handle);
        return bitmap != null && draw(bitmap, target);
    }

    @Implementation
    protected static void nativeReset(long handle) {
        BITMAPS.remove(handle);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
        BITMAPS.remove(handle);
    }

    private static boolean draw(Bitmap source, Bitmap target) {
        if (!target.isMutable()) {
            return false;
        }
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        new Canvas(target).drawBitmap(source, null, new Rect(0, 0, target.getWidth(), target.getHeight()), paint);
        return true;
    }
}
