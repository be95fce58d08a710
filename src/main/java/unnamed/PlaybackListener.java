package unnamed;

/**
 * Hears what the video of a VideoPlayerView does.
 */
interface PlaybackListener {
    void onLoadingFinished();

    void onNetworkUnavailable();

    void onPaused();

    void onResumed();

    void onStopped();

    void onPlaybackError();
}
