/*
 * Binds the player's lifecycle to its drawing surface. Creating the surface opens the video. A
 * size change records the surface size and completes a pending start. Destroying the surface
 * releases the player.
 */
package unnamed;

import android.view.SurfaceHolder;

final class SurfaceStateHandler implements SurfaceHolder.Callback {
	final VideoPlayerView playerView;

	SurfaceStateHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		playerView.surfaceWidth = w;
		playerView.surfaceHeight = h;
		boolean isValidState = (playerView.targetState == VideoPlayerView.STATE_PLAYING);
		boolean hasValidSize = (playerView.videoWidth == w && playerView.videoHeight == h);
		// Playback starts only when play was requested and the surface matches the video size,
		// completing the start that PreparedHandler defers; a pending seek is applied first.
		if (playerView.mediaPlayer != null && isValidState && hasValidSize) {
			if (playerView.seekWhenReady != 0) {
				playerView.seekTo(playerView.seekWhenReady);
			}
			playerView.start();
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		playerView.surfaceHolder = holder;
		if (playerView.ownerRef != null) {
			PlayerScreen ownerActivity = (PlayerScreen) playerView.ownerRef.get();
			if (ownerActivity != null) {
				// With an owning screen, the video opens only if that screen's playback is not
				// stopped, finished or paused from the toolbar; if the owner has been collected,
				// nothing opens.
				if (ownerActivity.playbackState != PlaybackState2.Stopped && ownerActivity.playbackState != PlaybackState2.Finished
						&& ownerActivity.playbackState != PlaybackState2.PausedByToolbar) {
					playerView.openVideo();
				}
			}
		} else {
			playerView.openVideo();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		playerView.surfaceHolder = null;
		// Passing true also clears the requested state, so the next prepared player does not start
		// by itself.
		playerView.resetPlayer(true);
	}
}
