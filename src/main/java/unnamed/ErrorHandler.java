/*
 * Puts the player view into the error state, both actual and requested, ends any loading
 * indication, and passes the error to the outside error listener.
 */
package unnamed;

import android.media.MediaPlayer;

final class ErrorHandler implements MediaPlayer.OnErrorListener {
	final VideoPlayerView playerView;
	ErrorHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}
	@Override
	public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		playerView.playerState = VideoPlayerView.STATE_ERROR;
		playerView.targetState = VideoPlayerView.STATE_ERROR;
		if (playerView.playbackEvents != null)
			playerView.playbackEvents.onLoadingFinished();
		if (playerView.errorListener != null) {
			if (playerView.errorListener.onError(playerView.mediaPlayer, framework_err, impl_err)) {
			}
		}
		// Returning true tells MediaPlayer the error was handled, so it does not go on to call the
		// completion listener; the outside listener's own return value does not change this.
		return true;
	}
}
