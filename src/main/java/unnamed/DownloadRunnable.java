/*
 * Defers an image download until run is called, holding the target ImageView only through a weak
 * reference so the queued runnable does not keep it alive.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class DownloadRunnable implements Runnable {
    final ImageLoader loader;
    private final WeakReference imageViewRef;
    private String url;

    public DownloadRunnable(ImageLoader loader, ImageView imageView, String url) {
        this.loader = loader;
        imageViewRef = new WeakReference(imageView);
        this.url = url;
    }

    @Override
    public final void run() {
        // If the view is already gone, no task starts. Otherwise a BitmapDownloadTask fetches the
        // stored URL on the shared AsyncTask thread pool.
        if (imageViewRef.get() != null) {
            new BitmapDownloadTask(loader, (ImageView) imageViewRef.get()).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        }
    }
}
