/*
 * Renders NetworkUtils2's html into a fresh, unattached WebView on the weakly held context, doing
 * nothing if there is no reference or the context is gone.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

final class WebViewLoader implements Runnable {
    final NetworkUtils2 owner;

    WebViewLoader(NetworkUtils2 utils) {
        owner = utils;
    }

    @Override
    public final void run() {
        if (owner.contextRef == null) {
            return;
        }
        Context context = (Context) owner.contextRef.get();
        if (context == null) {
            return;
        } else {
            (new WebView(context)).loadDataWithBaseURL(null, owner.html, "text/html", "utf-8", null);
            return;
        }
    }
}
