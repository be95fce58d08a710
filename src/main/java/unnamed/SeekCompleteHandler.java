/*
 * Ends any loading indication on the player view's playback listener once a seek finishes.
 */
package unnamed;

import android.media.MediaPlayer;

final class SeekCompleteHandler implements MediaPlayer.OnSeekCompleteListener {
	final VideoPlayerView playerView;
	SeekCompleteHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}
	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		if (playerView.playbackEvents != null) {
			playerView.playbackEvents.onLoadingFinished();
		}
	}
}
