/*
 * Decodes a thumbnail bitmap off the UI thread for a ThumbnailImageView and publishes it into that
 * view's shared BitmapRequest. The constructor takes the view's request and resources and marks
 * the request LOADING. doInBackground decodes a file or a resource named by the request key,
 * scales it to the key's width and height, and keeps it in a field. onPostExecute then, unless
 * aborted, stores the bitmap in the request, marks it LOADED and clears the view's loadTask if
 * that still points here. The view is held weakly, so a pending load does not keep it reachable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;

/**
 * Loads a bitmap as a background task.
 */
final class BitmapLoadTask extends AsyncLoadTask {

    /**
     * Weak, so get() may return null by the time onPostExecute runs.
     */
    private final WeakReference target;
    private final BitmapRequest entry;
    private final Resources resources;
    /**
     * Written on the background thread and read in onPostExecute; stays null when the task was
     * aborted first or decoding threw.
     */
    private Bitmap bitmap;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {

        // ThumbnailImageView.cancelLoad sets aborted before cancel(false) and resets the request
        // to IDLE itself, so an abandoned task must not mark it LOADED.
        if (isAborted())
            return;

        // Update the entry.
        entry.bitmap = bitmap;
        entry.setState(LoadState.LOADED);

        // Verify that the image still exists.
        final ThumbnailImageView thumbnail = (ThumbnailImageView) target.get();
        if (thumbnail != null) {
            // Only clear the field if it still refers to this task; a newer task the view has
            // started since must be kept.
            if (thumbnail.loadTask == this)
                thumbnail.loadTask = null;
        }
    }

    public BitmapLoadTask(ThumbnailImageView imageView) {
        target = new WeakReference(imageView);
        // Resources are taken here on the UI thread so the background decode never touches the
        // view.
        resources = imageView.getResources();
        entry = imageView.request;
        entry.setState(LoadState.LOADING);
    }

    private Integer loadBitmap() {
        if (!isAborted()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoded at its stored pixel size with no density scaling, since scaleBitmap then
                // sizes it to the key's width and height.
                options.inScaled = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bmp;
                // A key without a path loads its resource id; with a path, the fallback resource
                // id is used only when the file fails to decode.
                if (BitmapKey.pathOf(entry.key) == null) {
                    bmp = BitmapRequest.decodeResource(resources, BitmapKey.resourceIdOf(entry.key), options);
                } else {
                    String path = BitmapKey.pathOf(entry.key);
                    int fallbackId = BitmapKey.fallbackResourceIdOf(entry.key);
                    bmp = BitmapFactory.decodeFile(path, options);
                    // Fall back to the resource when the file can't be decoded.
                    if (bmp == null)
                        bmp = BitmapRequest.decodeResource(resources, fallbackId, options);
                }
                Bitmap scaled = TaskExecutor.scaleBitmap(bmp, BitmapKey.widthOf(entry.key), BitmapKey.heightOf(entry.key), Bitmap.Config.ARGB_8888);
                if ( // A bitmap decoded from a file is no longer needed.
                        (BitmapKey.pathOf(entry.key) != null)
                                && (bmp != null)) {
                    bmp.recycle();
                }
                bitmap = scaled;
            } catch (Throwable ex) {
                // A failed load leaves the bitmap unset.
            }
        }
        return 0;
    }

}
