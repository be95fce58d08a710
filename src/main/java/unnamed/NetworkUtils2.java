package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import java.lang.ref.WeakReference;

/**
 * Helpers of the ad views: network state, the close button's size, and the blank page that
 * resets web view state after an ad is taken down (loaded by WebViewLoader).
 */
final class NetworkUtils2 {
    private static final String BLANK_PAGE = "<html><body></body></html>";

    final WeakReference contextRef;
    final String html;

    private NetworkUtils2(Context context, String html) {
        this.contextRef = new WeakReference(context);
        this.html = html;
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Side of the close button: 50 dp in pixels. */
    static int getButtonSize(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F,
                context.getResources().getDisplayMetrics());
    }

    /** Loads a blank page in a new web view on the main thread. */
    static void reset(Context context) {
        new Handler(Looper.getMainLooper()).post(new WebViewLoader(new NetworkUtils2(context, BLANK_PAGE)));
    }
}
