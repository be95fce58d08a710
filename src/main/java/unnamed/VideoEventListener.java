package unnamed;

/**
 * Hears what an ad's embedded video does.
 */
interface VideoEventListener {
    void onVideoCompleted(EmbeddedVideoView view);

    void onVideoError(EmbeddedVideoView view, int what);
}
