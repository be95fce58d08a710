package unnamed;

/**
 * Where the full-screen ad video of PlayerScreen stands.
 */
enum PlaybackState2 {
    Loading,
    Playing,
    Paused,
    PausedByToolbar,
    Stopped,
    Finished
}
