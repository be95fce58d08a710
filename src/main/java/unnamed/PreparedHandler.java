/*
 * Runs when the player finishes preparing. It marks the player prepared, enables pause and
 * seeking, notifies listeners and records the video size. It then applies any seek requested while
 * preparing and starts playback if a start was already requested.
 */
package unnamed;

import android.media.MediaPlayer;

final class PreparedHandler implements MediaPlayer.OnPreparedListener {
	final VideoPlayerView playerView;
	PreparedHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}
	@Override
	public final void onPrepared(MediaPlayer mp) {
		playerView.playerState = VideoPlayerView.STATE_PREPARED;
		playerView.allowSeekBackward = playerView.allowPause = true;
		playerView.allowSeekForward = true;
		if (playerView.preparedListener != null) {
			playerView.preparedListener.onPrepared(playerView.mediaPlayer);
		}
		if (playerView.playbackEvents != null) {
			playerView.playbackEvents.onLoadingFinished();
		}
		playerView.videoWidth = mp.getVideoWidth();
		playerView.videoHeight = mp.getVideoHeight();
		// seekWhenReady holds a position asked for before the player could seek; seekTo applies it
		// now and clears it to 0, provided the network check passes.
		int seekToPosition = playerView.seekWhenReady;
		if (seekToPosition != 0) {
			playerView.seekTo(seekToPosition);
		}
		// With a known size, the surface buffer is fixed to it, and playback starts here only if
		// the surface already has that size; otherwise SurfaceStateHandler.surfaceChanged starts
		// it once the sizes match.
		if (playerView.videoWidth != 0 && playerView.videoHeight != 0) {
			playerView.getHolder().setFixedSize(playerView.videoWidth, playerView.videoHeight);
			if (playerView.surfaceWidth == playerView.videoWidth && playerView.surfaceHeight == playerView.videoHeight) {
				if (playerView.targetState == VideoPlayerView.STATE_PLAYING) {
					playerView.start();
				} else if (!playerView.isPlaying() && seekToPosition == 0 && playerView.getCurrentPosition() > 0) {
				}
			}
		} else {
			// With a width or height of 0, no surface resize is awaited, so a requested start
			// happens immediately.
			if (playerView.targetState == VideoPlayerView.STATE_PLAYING) {
				playerView.start();
			}
		}
	}
}
