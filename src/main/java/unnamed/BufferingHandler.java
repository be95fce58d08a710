/*
 * Copies the media player's latest buffering percentage into the player view, where
 * getBufferPercentage reads it back for the media controller.
 */
package unnamed;

import android.media.MediaPlayer;

final class BufferingHandler implements MediaPlayer.OnBufferingUpdateListener {
	final VideoPlayerView playerView;
	BufferingHandler(VideoPlayerView playerView) {
		this.playerView = playerView;
	}
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		playerView.bufferPercent = percent;
	}
}
