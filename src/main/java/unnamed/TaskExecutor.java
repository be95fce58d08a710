package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap helpers of the feed and its image caches.
 */
final class TaskExecutor {
    private TaskExecutor() {
    }

    /** Bytes per pixel of the config; 0 when unknown. */
    static int bytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            return 0;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case ARGB_8888:
                return 4;
            default:
                return 0;
        }
    }

    static int byteCount(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /** Decodes the file at path (a "file://" prefix is dropped) with the config; null on failure. */
    static Bitmap loadBitmap(String path, Bitmap.Config config) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** A copy of bitmap scaled to width x height with the config; null on failure. */
    static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        try {
            Bitmap scaled = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(scaled);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
            return scaled;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Draws view, at its current size, into a pooled bitmap and hands it to listener; the reference
     * is released once listener returns. A view without size, or a failed allocation, gives null.
     */
    static void execute(android.view.View view, ActionListener listener) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A page draws over the window's background, so the bitmap starts in its color.
        android.content.res.TypedArray theme = view.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        PooledBitmap bitmap = width > 0 && height > 0
                ? PooledBitmap.obtain(width, height, Bitmap.Config.RGB_565, theme.getColor(0, 0xFFFFFFFF)) : null;
        theme.recycle();
        if (bitmap == null) {
            listener.onAction(null);
            return;
        }
        view.draw(new Canvas(bitmap.bitmap));
        CloseableBitmapRef ref = CloseableBitmapRef.of(bitmap);
        // The reference holds its own retain, so the one from obtain is given back now.
        bitmap.release();
        listener.onAction(ref);
        ref.release();
    }

    /**
     * Draws view, at its current size, into a new pooled bitmap that the caller must release;
     * null for a view without size or a failed allocation.
     */
    static PooledBitmap captureBitmap(android.view.View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        PooledBitmap bitmap = width > 0 && height > 0
                ? PooledBitmap.obtain(width, height, Bitmap.Config.RGB_565) : null;
        if (bitmap != null) {
            view.draw(new Canvas(bitmap.bitmap));
        }
        return bitmap;
    }
}
