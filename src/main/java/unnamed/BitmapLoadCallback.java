/*
 * Hands a loaded bitmap to an action listener as a closeable reference, then releases the
 * reference and the pooled bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapLoadCallback implements BitmapCallback {
    final BrowserViewController controller;
    final PooledBitmap pooledBitmap;
    final ActionListener listener;

    BitmapLoadCallback(BrowserViewController browserViewController, PooledBitmap pooledBitmap, ActionListener actionListener) {
        this.controller = browserViewController;
        this.pooledBitmap = pooledBitmap;
        this.listener = actionListener;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        CloseableBitmapRef closeableBitmapRef = null;
        // A null bitmap means nothing was loaded, and the listener then receives null instead of a
        // reference.
        if (bitmap != null) {
            closeableBitmapRef = CloseableBitmapRef.of(this.pooledBitmap);
        }
        this.listener.onAction(closeableBitmapRef);
        if (closeableBitmapRef != null) {
            closeableBitmapRef.release();
        }
        // Runs on both the null and non-null paths and only after the listener returns, so the
        // listener can use the wrapper only while it runs.
        this.pooledBitmap.release();
    }
}
