package unnamed;

/**
 * All the different types of ad formats we support.
 *
 */
enum AdFormat2 {
    /**
     * Declaration order defines ordinal values; reordering changes them.
     */
    BANNER,
    INTERSTITIAL,
    NATIVE
}
