/*
 * Mutes or unmutes the embedded video by setting both channels to volume 0 or 1, comparing the
 * action string without regard to case.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

final class VideoVolumeTask implements Runnable {
	private final WeakReference containerRef;
	private String action;

	public VideoVolumeTask(AdView adView_, String action_) {
		containerRef = new WeakReference(adView_);
		action = action_;
	}

	@Override
	public final void run() {
		try {
			AdView container = (AdView) containerRef.get();
			if (container != null) {
				EmbeddedVideoView videoView = 
						(EmbeddedVideoView) container.findViewWithTag(container.tagPrefix + "EMBEDDED_VIDEO");
				if (videoView != null) {
					// Null or blank actions and any other word do nothing, and the volume stays
					// unchanged when the player is not in a playback state.
					if (action != null && action.trim().length() > 0) {
						if (action.equalsIgnoreCase("mute")) {
							if (videoView.isInPlaybackState())
								videoView.mediaPlayer.setVolume(0, 0);
						} else if (action.equalsIgnoreCase("unmute")) {
							if (videoView.isInPlaybackState())
								videoView.mediaPlayer.setVolume(1, 1);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}
}
