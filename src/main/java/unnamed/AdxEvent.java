package unnamed;

/**
 * Keys of AdxTracker's pending map; at most one of each waits.
 */
enum AdxEvent {
    /**
     * A basic launch.
     */
    Launch,

    /**
     * A launch via an adx deep link; the queued value is its ADXID.
     */
    DeepLinkLaunch,
}
