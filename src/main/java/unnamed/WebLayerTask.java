/*
 * Switches the web view to a software rendering layer when run, holding the view weakly so a
 * collected view is skipped.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class WebLayerTask implements Runnable {
	private final WeakReference webViewRef;

	public WebLayerTask(AdWebView webView_) {
		webViewRef = new WeakReference(webView_);
    }

	@Override
    public final void run() {
        AdWebView adWebView = (AdWebView) webViewRef.get();
        if (adWebView != null) {
            adWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
