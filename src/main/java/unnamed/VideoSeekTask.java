/*
 * Seeks the embedded video to a time given in seconds, running only while both the container and
 * the web view are still alive.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

final class VideoSeekTask implements Runnable {
	private final WeakReference containerRef;
	private final WeakReference webViewRef;
	private float seconds;

	public VideoSeekTask(AdView adView_, AdWebView adWebView_, float seconds) {
		containerRef = new WeakReference(adView_);
		webViewRef = new WeakReference(adWebView_);
		this.seconds = seconds;
	}

	@Override
	public final void run() {
		try {
			AdView container = (AdView) containerRef.get();
			AdWebView webView = (AdWebView) webViewRef.get();
			if (container != null && webView != null) {
				EmbeddedVideoView videoView = (EmbeddedVideoView) container.findViewWithTag(container.tagPrefix + "EMBEDDED_VIDEO");
				if (videoView != null) {
					// The cast truncates after converting to milliseconds: 12.3456 s becomes 12345
					// ms.
					videoView.seekTo((int) (seconds * 1000));
				}
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}
}
