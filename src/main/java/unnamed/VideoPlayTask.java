/*
 * Starts or resumes the embedded video, then calls the container's play JavaScript callback. On
 * its first run it also creates the container's PositionReportTask and posts it after 500 ms, so
 * position reporting begins with playback. A resume plays a cached local copy when one exists and
 * resuming is allowed, seeking to savedPosition. Otherwise it reloads from the source URI.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

final class VideoPlayTask implements Runnable {
	private final WeakReference containerRef;
	private final WeakReference webViewRef;

	public VideoPlayTask(AdView adView_, AdWebView adWebView_) {
		containerRef = new WeakReference(adView_);
		webViewRef = new WeakReference(adWebView_);
	}

	@Override
	public final void run() {
		try {
			AdView container = (AdView) containerRef.get();
			AdWebView webView = (AdWebView) webViewRef.get();
			if (container != null && webView != null) {
				// positionReporter also serves as a flag: it is not cleared here, so only the
				// first play starts the reporting loop.
				if (container != null && container.positionReporter == null) {
					container.positionReporter = new PositionReportTask(container, webView);
					final Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(container.positionReporter, 500);
				}
				EmbeddedVideoView videoView = (EmbeddedVideoView) container.findViewWithTag(container.tagPrefix + "EMBEDDED_VIDEO");
				if (videoView != null && !videoView.isPlaying()) {
					CommonHelpers.log();
					// A positive savedPosition means an earlier run reported a position, so this
					// branch treats the call as a resume.
					if (videoView.savedPosition > 0) {
						if (videoView.hasCachedCopy(videoView.sourceUri.toString())
								&& videoView.resumeAllowed) {
							videoView.playFromPath(videoView.getCachedPath(videoView.sourceUri
									.toString()));
							videoView.seekTo(videoView.savedPosition);
							videoView.targetState = 3;
						} else if (videoView.resumeAllowed) {
							videoView.setVideoUri(videoView.sourceUri);
							videoView.start();
							videoView.saveState(videoView.sourceUri.toString(), 1);
						}
						if (videoView.listener != null) {
							VideoEventListener listener = videoView.listener;
						}
					} else {
						// A fresh start prefers the cached copy; otherwise the existing player is
						// reset and released, and the source is opened from scratch with no
						// pending seek.
						if (videoView.hasCachedCopy(videoView.sourceUri.toString())) {
							videoView.playFromPath(videoView.getCachedPath(videoView.sourceUri
									.toString()));
						} else {
							Uri source = videoView.sourceUri;
							try {
								if (videoView.mediaPlayer != null) {
									videoView.mediaPlayer.reset();
									videoView.mediaPlayer.release();
									videoView.mediaPlayer = null;
								}
								videoView.videoUri = source;
								videoView.seekWhenReady = 0;
								videoView.openVideo();
								videoView.requestLayout();
								videoView.invalidate();
							} catch (Exception e) {
								if (videoView.listener != null) {
									VideoEventListener listener = videoView.listener;
								}
								Log.getStackTraceString(e);
								CommonHelpers.log();
							}
						}
						videoView.start();
					}
					if (container.playCallback != null
							&& container.playCallback.length() > 0) {
						// The play callback fires whenever the video was not already playing,
						// including a resume where resumeAllowed is false and nothing was started.
						webView.runJavaScript(container.playCallback + "()");
					}
				}
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}
}
