/*
 * Sets both the actual and the requested state of the player view to playback-completed, then
 * forwards the event to any outside completion listener, passing the view's own player rather than
 * the callback argument.
 */
package unnamed;

import android.media.MediaPlayer;

final class CompletionHandler implements MediaPlayer.OnCompletionListener {
	final VideoPlayerView playerView;
	CompletionHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		playerView.playerState = VideoPlayerView.STATE_PLAYBACK_COMPLETED;
		playerView.targetState = VideoPlayerView.STATE_PLAYBACK_COMPLETED;
		if (playerView.completionListener != null) {
			playerView.completionListener.onCompletion(playerView.mediaPlayer);
		}
	}
}
