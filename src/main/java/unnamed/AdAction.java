package unnamed;

/**
 * Each action carries a fixed numeric code, 0 through 4 in declaration order.
 */
public enum AdAction {
    OPEN_STORE(0),
    OPEN_LINK(1),
    XOUT(2),
    OPEN_URL(3),
    SHOW_INTERSTITIAL(4),
    ;

    /**
     * An associated value used to retrieve or report a numeric value.
     *
     */
    int value;

    /**
     * @param value an associated value used to retrieve or report a numeric value
     */
    AdAction(int value) {
        this.value = value;
    }
}
