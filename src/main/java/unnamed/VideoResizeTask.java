/*
 * Moves and resizes the embedded video view to the stored bounds and refreshes its layout. Both
 * the container and the web view are held weakly, and both must still exist for anything to
 * happen.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;

final class VideoResizeTask implements Runnable {
	private final WeakReference containerRef;
	private final WeakReference webViewRef;
	private int width;
	private int height;
	private int left;
	private int top;

	public VideoResizeTask(AdView adView_, AdWebView adWebView_, int width_, int height_, int left_, int top_) {
		containerRef = new WeakReference(adView_);
		webViewRef = new WeakReference(adWebView_);
		width = width_;
		height = height_;
		left = left_;
		top = top_;
	}

	/**
	 * TargetApi only silences lint API-level warnings for this method; it adds no runtime version
	 * check.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public final void run() {
		try {
			AdView adView = (AdView) containerRef.get();
			AdWebView adWebView = (AdWebView) webViewRef.get();
			if (adView != null && adWebView != null) {
				EmbeddedVideoView embeddedVideo = adView != null ? (EmbeddedVideoView) adView
						.findViewWithTag(new StringBuilder().append(adView.tagPrefix).append("EMBEDDED_VIDEO").toString())
						: null;
				if (embeddedVideo != null) {
					// setVideoBounds takes left, top, width, height, an order that differs from
					// the constructor's width, height, left, top.
					embeddedVideo.setVideoBounds(left, top, width, height);
					embeddedVideo.refreshLayout();
				}
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}
}
