package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads the images of an ad into their views: each download starts from the main thread and runs
 * on the AsyncTask pool (DownloadRunnable, BitmapDownloadTask).
 */
public class ImageLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows the image at url in imageView once downloaded; a failed download clears the view. */
    public final void load(ImageView imageView, String url) {
        this.handler.post(new DownloadRunnable(this, imageView, url));
    }
}
