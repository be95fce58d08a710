package unnamed;

import android.content.Context;

/**
 * Fires tracking pixels: a GET of each URL whose answer is dropped.
 */
public final class PixelTracker {
    private final Context context;

    public PixelTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void fire(String url) {
        if (url != null && url.length() > 0 && NetworkUtils2.isNetworkAvailable(context)) {
            ServiceLocator.getDialogManager().execute(new HttpOkRequest(null, url));
        }
    }
}
