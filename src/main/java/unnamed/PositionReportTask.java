/*
 * Sends the embedded video's playback position, in seconds, to the web view by calling the
 * JavaScript function named in the container's timeUpdateCallback. It then reposts the container's
 * positionReporter on the main looper after 500 ms. The result is a polling loop that stops once
 * the container or web view is collected or an exception reaches the outer catch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

final class PositionReportTask implements Runnable {
	private final WeakReference containerRef;
	private final WeakReference webViewRef;

	public PositionReportTask(AdView adView_, AdWebView adWebView_) {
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
				if (webView != null && videoView != null) {
					try {
						if (container.timeUpdateCallback != null
								&& container.timeUpdateCallback.length() > 0) {
							// While playing, the live position is read and also stored in
							// savedPosition and lastKnownPosition; otherwise savedPosition is
							// sent, so 12500 ms becomes the argument 12.5.
							webView.runJavaScript(container.timeUpdateCallback + "("
									+ (videoView.isInPlaybackState() ? 
											((videoView.savedPosition = videoView.lastKnownPosition = videoView.mediaPlayer.getCurrentPosition()) / 1000.0f) 
												: (videoView.savedPosition / 1000.0f)) + ")");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Rescheduling happens even when no video view is found, so reporting resumes by
				// itself once the video view appears.
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(container.positionReporter, 500);
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}
}
