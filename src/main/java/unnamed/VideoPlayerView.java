/*
 * Provides a SurfaceView that plays a video URI through a MediaPlayer and serves as the control
 * behind a MediaController. It keeps two states: playerState, what the MediaPlayer is actually in,
 * and targetState, what callers asked for. Start and seek requests made before preparation are
 * held in targetState and seekWhenReady, then carried out by PreparedHandler and
 * SurfaceStateHandler. openVideo creates the player only once both a URI and a surface exist, and
 * the player is released when the surface is destroyed. The listener classes write their results
 * back into this view's package-visible fields.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;
import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
final class VideoPlayerView extends SurfaceView implements
		MediaController.MediaPlayerControl {
	/**
	 * Null when the view is built with the single-argument constructor, in which case
	 * surfaceCreated opens the video without consulting any screen state.
	 */
	final WeakReference<PlayerScreen> ownerRef;
	/**
	 * isInPlaybackState treats ERROR, IDLE and PREPARING as states in which the player cannot take
	 * commands.
	 */
	static final int STATE_ERROR = -1;
	static final int STATE_IDLE = 0;
	static final int STATE_PREPARING = 1;
	static final int STATE_PREPARED = 2;
	static final int STATE_PLAYING = 3;
	static final int STATE_PAUSED = 4;
	static final int STATE_PLAYBACK_COMPLETED = 5;
	/**
	 * Updated each time getCurrentPosition reads the live player.
	 */
	int lastKnownPosition = 0;
	/**
	 * Position in milliseconds captured by pause and saveResumePosition and cleared by start;
	 * resumeOrSeek decides between starting and seeking from it.
	 */
	private int resumePosition = 0;
	int playerState = STATE_IDLE;
	int targetState = STATE_IDLE;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	private Uri videoUri;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Position in milliseconds to seek to once prepared; 0 means no seek is pending.
	 */
	int seekWhenReady;
	int bufferPercent;
	/**
	 * -1 means unknown; openVideo resets it and getDuration fills it lazily.
	 */
	private int cachedDuration;
	boolean allowPause;
	boolean allowSeekForward;
	boolean allowSeekBackward;
	private Context context = null;
	PlaybackListener playbackEvents = null;
	MediaPlayer.OnCompletionListener completionListener = null;
	MediaPlayer.OnErrorListener errorListener = null;
	MediaPlayer.OnPreparedListener preparedListener = null;

	public VideoPlayerView(Context context) {
		super(context);
		this.context = context;
		ownerRef = null;
		initView();
	}

	public VideoPlayerView(PlayerScreen ownerActivity, Context context) {
		super(context);
		this.context = context;
		this.ownerRef = new WeakReference<PlayerScreen>(ownerActivity);
		initView();
	}

	private void initView() {
		videoWidth = 0;
		videoHeight = 0;
		// The callback is registered before any surface exists, so openVideo runs from
		// surfaceCreated as soon as one appears.
		getHolder().addCallback(surfaceCallback);
		// Push-buffer surfaces are ignored on newer Android versions but were needed for video on
		// old ones, which is why the class suppresses deprecation warnings.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		playerState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	/**
	 * Resets any current player, drops a pending seek and calls openVideo; without a surface yet,
	 * surfaceCreated opens the new URI later.
	 */
	public final void setVideoUri(Uri uri) {
		try {
			if (mediaPlayer != null) {
				CommonHelpers.log();
				mediaPlayer.reset();
			}
			videoUri = uri;
			seekWhenReady = 0;
			openVideo();
			requestLayout();
			invalidate();
		} catch (Exception e) {
			if (playbackEvents != null)
				playbackEvents.onPlaybackError();
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}

	/**
	 * Returns without effect unless both a URI and a surface are set. With no network, it only
	 * reports that and leaves the state untouched.
	 */
	final void openVideo() {
		if (videoUri == null || surfaceHolder == null)
			return;
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			if (playbackEvents != null)
				playbackEvents.onNetworkUnavailable();
		} else {
			// Passing false releases an earlier player but keeps targetState, so a requested start
			// survives the reopen.
			resetPlayer(false);
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(preparedListenerInternal);
				mediaPlayer
						.setOnVideoSizeChangedListener(videoSizeChangeListener);
				cachedDuration = -1;
				mediaPlayer.setOnCompletionListener(completionListenerInternal);
				mediaPlayer.setOnErrorListener(errorListenerInternal);
				mediaPlayer
						.setOnBufferingUpdateListener(bufferUpdateListenerInternal);
				mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
				bufferPercent = 0;
				mediaPlayer.setDataSource(context, videoUri);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setScreenOnWhilePlaying(true);
				// Preparation runs asynchronously, and PreparedHandler continues from there.
				mediaPlayer.prepareAsync();
				playerState = STATE_PREPARING;
			} catch (IOException e) {
				playerState = STATE_ERROR;
				targetState = STATE_ERROR;
				// Setup failures go through the same ErrorHandler as errors the player reports, so
				// listeners see a single error path.
				errorListenerInternal.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (IllegalArgumentException e) {
				playerState = STATE_ERROR;
				targetState = STATE_ERROR;
				errorListenerInternal.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	MediaPlayer.OnVideoSizeChangedListener videoSizeChangeListener = new VideoSizeChangedHandler(this);

	MediaPlayer.OnPreparedListener preparedListenerInternal = new PreparedHandler(this);

	private MediaPlayer.OnCompletionListener completionListenerInternal = new CompletionHandler(this);

	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteHandler(this);

	private MediaPlayer.OnErrorListener errorListenerInternal = new ErrorHandler(this);

	private MediaPlayer.OnBufferingUpdateListener bufferUpdateListenerInternal = new BufferingHandler(this);

	/**
	 * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists.
	 */
	private boolean isInPlaybackState() {
		return (mediaPlayer != null && playerState != STATE_ERROR
				&& playerState != STATE_IDLE && playerState != STATE_PREPARING);
	}

	SurfaceHolder.Callback surfaceCallback = new SurfaceStateHandler(this);

	/**
	 * Starts from the video size as the default and shrinks one side to keep the aspect ratio. For
	 * example, a 1280x720 video with exact 1000x1000 specs gives 1280*1000 > 720*1000, so height =
	 * 720*1000/1280 = 562.
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			if (videoWidth * height > videoHeight * width) {
				// the video is too wide, it is limited by the width
				height = videoHeight * width / videoWidth;
			} else if (videoWidth * height < videoHeight * width) {
				// the video is too tall, it is limited by the height
				width = videoWidth * height / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Volume changes only in a playback state; a mute requested earlier is not remembered.
	 */
	public final void mute() {
		if (isInPlaybackState()) {
			mediaPlayer.setVolume(0, 0);
		}
	}

	public final void unmute() {
		if (isInPlaybackState()) {
			mediaPlayer.setVolume(1, 1);
		}
	}

	/**
	 * Unlike resetPlayer, this stops the player first, always clears the requested state and
	 * reports onStopped; with no player it does nothing.
	 */
	public final void release() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				playerState = STATE_IDLE;
				targetState = STATE_IDLE;
				if (playbackEvents != null)
					playbackEvents.onStopped();
			}
		} catch (Exception e) {
			if (playbackEvents != null)
				playbackEvents.onPlaybackError();
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}

	/**
	 * openVideo passes false so a pending start survives the reopen; surfaceDestroyed passes true
	 * so the start is dropped.
	 */
	public final void resetPlayer(boolean resetTargetState) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				playerState = STATE_IDLE;
				if (resetTargetState) {
					targetState = STATE_IDLE;
				}
			}
		} catch (Exception e) {
			if (playbackEvents != null)
				playbackEvents.onPlaybackError();
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}

	/**
	 * Returning false means the view never consumes touch events.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		if (playbackEvents != null) {
			PlaybackListener events = playbackEvents;
		}
		return false;
	}

	@Override
	public final boolean onTrackballEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public final boolean canPause() {
		return allowPause;
	}

	@Override
	public final boolean canSeekBackward() {
		return allowSeekBackward;
	}

	@Override
	public final boolean canSeekForward() {
		return allowSeekForward;
	}

	@Override
	public final int getAudioSessionId() {
		return 0;
	}

	/**
	 * Returns 0 without a player; openVideo resets the value to 0 for each new player.
	 */
	@Override
	public final int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	/**
	 * Outside a playback state this returns 0, not lastKnownPosition.
	 */
	@Override
	public final int getCurrentPosition() {
		if (isInPlaybackState()) {
			lastKnownPosition = mediaPlayer.getCurrentPosition();
			return lastKnownPosition;
		}
		return 0;
	}

	/**
	 * Caches only a positive duration, so a player reporting 0 or -1 is asked again on the next
	 * call; outside a playback state the cache is reset to -1.
	 */
	@Override
	public final int getDuration() {
		if (isInPlaybackState()) {
			if (cachedDuration > 0) {
				return cachedDuration;
			}
			cachedDuration = mediaPlayer.getDuration();
			return cachedDuration;
		}
		cachedDuration = -1;
		return cachedDuration;
	}

	@Override
	public final boolean isPlaying() {
		return (isInPlaybackState() && mediaPlayer.isPlaying());
	}

	@Override
	public final void pause() {
		try {
			// Captured before the state changes; this is 0 when the player is not in a playback
			// state.
			resumePosition = getCurrentPosition();
			if (isInPlaybackState()) {
				// Only a player in a playback state is paused; one preparing or failed keeps its state.
				playerState = STATE_PAUSED;
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					if (playbackEvents != null)
						playbackEvents.onPaused();
				}
			}
			// Recorded even before preparation, so PreparedHandler will not auto-start afterwards.
			targetState = STATE_PAUSED;
		} catch (IllegalStateException e) {
			if (playbackEvents != null)
				playbackEvents.onPlaybackError();
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}

	/**
	 * With no network, nothing is recorded; when the player is not ready, the position waits in
	 * seekWhenReady for PreparedHandler or surfaceChanged.
	 */
	@Override
	public final void seekTo(int i) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			if (playbackEvents != null)
				playbackEvents.onNetworkUnavailable();
		} else {
			if (isInPlaybackState()) {
				mediaPlayer.seekTo(i);
				seekWhenReady = 0;
			} else
				seekWhenReady = i;
		}
	}

	@Override
	public final void start() {
		try {
			if (isInPlaybackState()) {
				mediaPlayer.start();
				playerState = STATE_PLAYING;
			}
			// Set regardless of the player's state, so a start requested before preparation is
			// carried out by PreparedHandler; clearing resumePosition makes a later resumeOrSeek
			// simply start.
			targetState = STATE_PLAYING;
			resumePosition = 0;
		} catch (IllegalStateException e) {
			if (playbackEvents != null)
				playbackEvents.onPlaybackError();
			Log.getStackTraceString(e);
			CommonHelpers.log();
		}
	}

	public final void saveResumePosition() {
		resumePosition = getCurrentPosition();
	}

	/**
	 * Compares whole seconds: a saved 12800 ms and a current 12300 ms both give 12, so playback
	 * just starts. Otherwise it seeks to the saved position without starting, or reopens the
	 * player with a pending seek if the player was released. onResumed fires in both branches,
	 * even when the network is missing.
	 */
	public final void resumeOrSeek() {
		if (resumePosition > 0) {
			if ((int) ((long) resumePosition) / 1000 == (int) ((long) getCurrentPosition()) / 1000) {
				start();
				if (playbackEvents != null)
					playbackEvents.onLoadingFinished();
			} else {
				int pos = resumePosition;
				if (!NetworkUtils2.isNetworkAvailable(context)) {
					if (playbackEvents != null)
						playbackEvents.onNetworkUnavailable();
				} else {
					if (mediaPlayer == null) {
						seekWhenReady = pos;
						openVideo();
					} else {
						mediaPlayer.seekTo(pos);
					}
				}
			} 
			if (playbackEvents != null)
				playbackEvents.onResumed();
		} else {
			start();
		}
	}
}
