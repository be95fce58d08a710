/*
 * Reads the video size from the player rather than from the callback arguments, stores it on the
 * player view and fixes the surface buffer to it.
 */
package unnamed;

import android.media.MediaPlayer;

final class VideoSizeChangedHandler implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoPlayerView playerView;
	VideoSizeChangedHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		playerView.videoWidth = mp.getVideoWidth();
		playerView.videoHeight = mp.getVideoHeight();
		// A width or height of 0 means the size is not yet known, so the surface size is left
		// unchanged.
		if (playerView.videoWidth != 0 && playerView.videoHeight != 0) {
			playerView.getHolder().setFixedSize(playerView.videoWidth, playerView.videoHeight);
		}
	}
}
