/*
 * Stops the embedded video, found by the container's tag prefix plus "EMBEDDED_VIDEO", when it is
 * playing. It then calls the JavaScript function named in pauseCallback with no arguments.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

final class VideoPauseTask implements Runnable {
	private final WeakReference containerRef;
	private final WeakReference webViewRef;

	public VideoPauseTask(AdView adView_, AdWebView adWebView_) {
		containerRef = new WeakReference(adView_);
		webViewRef = new WeakReference(adWebView_);
	}

	@Override
	public final void run() {
		try {
			AdView container = (AdView) containerRef.get();
			AdWebView webView = (AdWebView) webViewRef.get();
			if (container != null && webView != null) {
				EmbeddedVideoView videoView = (EmbeddedVideoView) container.findViewWithTag(container.tagPrefix + "EMBEDDED_VIDEO");
				// The callback fires only when something was actually playing; exceptions are
				// caught and only logged.
				if (videoView != null && videoView.isPlaying()) {
					videoView.stopPlayback();
					if (container.pauseCallback != null
							&& container.pauseCallback.length() > 0) {
						webView.runJavaScript(container.pauseCallback + "()");
					}
				}
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}
}
