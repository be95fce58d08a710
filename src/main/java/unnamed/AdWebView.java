package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view of a rich-media ad. The page talks to the app through JavaScript callbacks; the
 * ad's owner hears that it closed through the listener registered under the ad's key.
 */
final class AdWebView extends WebView {
    /** Hears that the ad with the key was closed. */
    interface Listener {
        void onAdClosed(String adKey);
    }

    private static final Map<String, Listener> listeners = new HashMap<String, Listener>();

    /** The listener of this ad view; cleared when it is taken down. */
    Listener listener;

    @SuppressLint("SetJavaScriptEnabled")
    AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    static synchronized void setListener(String adKey, Listener listener) {
        if (listener != null) {
            listeners.put(adKey, listener);
        } else {
            listeners.remove(adKey);
        }
    }

    static synchronized Listener getListener(String adKey) {
        return listeners.get(adKey);
    }

    /** Runs script in the page. */
    final void runJavaScript(String script) {
        loadUrl("javascript:" + script);
    }

    /** Stops the page and empties it. */
    final void cleanup() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
    }
}
