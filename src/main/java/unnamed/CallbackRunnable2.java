/*
 * Checks network availability for a weakly held AdWebView and calls a JavaScript function in its
 * page with "YES" or "NO"; a collected web view makes the run do nothing.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

final class CallbackRunnable2 implements Runnable {
    private final WeakReference ownerRef;
    private final String callbackName;

    public CallbackRunnable2(AdWebView webView, String callback) {
        ownerRef = new WeakReference<>(webView);
        callbackName = callback;
    }

    @Override
    public final void run() {
        try {
            AdWebView webView = (AdWebView) ownerRef.get();
            if (webView != null) {
                // Reports the check result back to the page through the named callback
                if (NetworkUtils2.isNetworkAvailable(webView.getContext())) {
                    // With callbackName "onNet" this runs onNet("YES"), so the name must form a
                    // valid JavaScript call as given.
                    webView.runJavaScript(callbackName + "(\"YES\")");
                } else {
                    webView.runJavaScript(callbackName + "(\"NO\")");
                }
            }
            return;
        } catch (Exception exception) {
            Log.getStackTraceString(exception);
            CommonHelpers.logError();
        }
    }
}
