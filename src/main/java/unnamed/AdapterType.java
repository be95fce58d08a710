package unnamed;

/**
 * The ad networks whose SDK an "sdkcall" response hands the ad to.
 */
public enum AdapterType {
    FACEBOOK,
    HEYZAP,
    INMOBI,
    GOOGLE_PLAY
}
