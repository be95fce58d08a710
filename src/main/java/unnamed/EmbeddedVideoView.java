package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A video that a rich-media ad plays inside its container. It plays from sourceUri, or from a
 * copy in the cache when there is one, and remembers its position across pauses.
 */
@SuppressWarnings("deprecation")
final class EmbeddedVideoView extends SurfaceView implements SurfaceHolder.Callback {
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Playback state of each video URL (1 played). */
    private static final Map<String, Integer> savedStates = new HashMap<String, Integer>();

    MediaPlayer mediaPlayer;
    Uri videoUri;
    /** The ad's video. */
    Uri sourceUri;
    /** Position to seek to once prepared; 0 for none. */
    int seekWhenReady;
    int playerState = STATE_IDLE;
    int targetState = STATE_IDLE;
    /** Position when last paused or reported, in ms. */
    int savedPosition;
    int lastKnownPosition;
    /** Playback may resume at savedPosition. */
    boolean resumeAllowed = true;
    /** Download of the video into the cache, if one runs. */
    AsyncTask loadTask;
    VideoEventListener listener;
    private SurfaceHolder surfaceHolder;

    EmbeddedVideoView(Context context, Uri sourceUri) {
        super(context);
        this.sourceUri = sourceUri;
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private static File cacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "ad_videos"), AdSdk.encodeKey(url));
    }

    final boolean hasCachedCopy(String url) {
        return cacheFile(getContext(), url).isFile();
    }

    final String getCachedPath(String url) {
        return cacheFile(getContext(), url).getAbsolutePath();
    }

    final void saveState(String url, int state) {
        synchronized (savedStates) {
            savedStates.put(url, Integer.valueOf(state));
        }
    }

    final void playFromPath(String path) {
        setVideoUri(Uri.fromFile(new File(path)));
        start();
    }

    final void setVideoUri(Uri uri) {
        videoUri = uri;
        seekWhenReady = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /** Opens videoUri once there is a surface; a start asked before that applies when prepared. */
    final void openVideo() {
        if (videoUri == null || surfaceHolder == null) {
            return;
        }
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerState = STATE_PREPARED;
                    if (seekWhenReady != 0) {
                        mp.seekTo(seekWhenReady);
                        seekWhenReady = 0;
                    }
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerState = STATE_PLAYBACK_COMPLETED;
                    targetState = STATE_PLAYBACK_COMPLETED;
                    savedPosition = 0;
                    if (listener != null) {
                        listener.onVideoCompleted(EmbeddedVideoView.this);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playerState = STATE_ERROR;
                    targetState = STATE_ERROR;
                    if (listener != null) {
                        listener.onVideoError(EmbeddedVideoView.this, what);
                    }
                    return true;
                }
            });
            mediaPlayer.setDataSource(getContext(), videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            playerState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            playerState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (listener != null) {
                listener.onVideoError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    final boolean isInPlaybackState() {
        return mediaPlayer != null && playerState != STATE_ERROR && playerState != STATE_IDLE
                && playerState != STATE_PREPARING;
    }

    final boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    final void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            playerState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    final void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenReady = 0;
        } else {
            seekWhenReady = msec;
        }
    }

    /** Stops playback, keeping the position for a later resume. */
    final void stopPlayback() {
        if (isInPlaybackState()) {
            savedPosition = lastKnownPosition = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
        targetState = STATE_IDLE;
    }

    /** Releases the player for good. */
    final void release() {
        releasePlayer();
        targetState = STATE_IDLE;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playerState = STATE_IDLE;
    }

    /** Places the video in the ad container: size, and offset from its top left. */
    final void setVideoBounds(int left, int top, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }

    final void refreshLayout() {
        requestLayout();
        invalidate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (seekWhenReady == 0 && resumeAllowed) {
            seekWhenReady = savedPosition;
        }
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (isInPlaybackState()) {
            savedPosition = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
    }
}
