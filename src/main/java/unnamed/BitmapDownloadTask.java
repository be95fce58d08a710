/*
 * Fetches an image from a URL on a background thread and shows it in an ImageView afterwards.
 * doInBackground hands its parameters to downloadBitmap, which opens, decodes and closes the
 * stream. onPostExecute then runs on the UI thread and puts the resulting bitmap into the view
 * given to the constructor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class BitmapDownloadTask extends AsyncTask {
    final ImageLoader loader;
    ImageView imageView;

    public BitmapDownloadTask(ImageLoader loader, ImageView imageView) {
        super();
        this.loader = loader;
        this.imageView = imageView;
    }

    /**
     * Only urls[0] is read. Any exception while opening or decoding leaves the result null.
     */
    private static Bitmap downloadBitmap(String... urls) {
        String url = urls[0];
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception Ex) {
            Log.getStackTraceString(Ex);
            CommonHelpers.logError();
        } finally {
            // The stream is closed on success and on failure. An error from close is swallowed so
            // that an already decoded bitmap is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        } return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast assumes callers pass a String[], as DownloadRunnable does.
        return downloadBitmap((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A null bitmap from a failed download is passed to the view unchanged.
        imageView.setImageBitmap(bitmap);
    }
}
