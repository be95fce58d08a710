/*
 * Plays a video full screen. Its playbackState follows the PlaybackListener callbacks of its
 * VideoPlayerView. The lifecycle methods read that state: onPause saves the position and pauses
 * only while Playing, and onResume resumes only from Paused. Completion, network loss or a
 * playback error end the activity.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;

/**
 * Plays an ad's video full screen, from the "url" extra, with media controls. The activity
 * closes when the video ends or fails.
 */
public class PlayerScreen extends Activity implements PlaybackListener {
    /**
     * The state starts as Loading, so a pause that comes before onLoadingFinished does nothing.
     */
    PlaybackState2 playbackState = PlaybackState2.Loading;
    private VideoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        playerView = new VideoPlayerView(this, this);
        playerView.playbackEvents = this;
        layout.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setContentView(layout);
        MediaController controller = new MediaController(this);
        controller.setMediaPlayer(playerView);
        controller.setAnchorView(playerView);
        playerView.completionListener = new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // Finished is set before finish(), so the onPause that follows sees no Playing
                // state and does not pause or save a position.
                playbackState = PlaybackState2.Finished;
                finish();
            }
        };
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            playerView.setVideoUri(Uri.parse(url));
            playerView.start();
        } else {
            // Without a url extra there is nothing to play, so the activity closes at once.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playbackState == PlaybackState2.Playing) {
            // The position is saved before pausing, so onResume can go back to it.
            playerView.saveResumePosition();
            playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only Paused resumes here; PausedByToolbar, Stopped and Finished are left as they are.
        if (playbackState == PlaybackState2.Paused) {
            playerView.resumeOrSeek();
        }
    }

    @Override
    protected void onDestroy() {
        playbackState = PlaybackState2.Stopped;
        playerView.release();
        super.onDestroy();
    }

    @Override
    public void onLoadingFinished() {
        playbackState = PlaybackState2.Playing;
    }

    @Override
    public void onNetworkUnavailable() {
        // No network means the video cannot load, so the state becomes Stopped and the activity
        // closes.
        playbackState = PlaybackState2.Stopped;
        finish();
    }

    @Override
    public void onPaused() {
        playbackState = PlaybackState2.Paused;
    }

    @Override
    public void onResumed() {
        playbackState = PlaybackState2.Playing;
    }

    @Override
    public void onStopped() {
        playbackState = PlaybackState2.Stopped;
    }

    @Override
    public void onPlaybackError() {
        // A playback error ends the activity rather than leaving a dead player on screen.
        playbackState = PlaybackState2.Stopped;
        finish();
    }
}
