package unnamed;

import java.util.List;

/**
 * Encapsulates an ad load success, holds relevant ad load information and valid ads.
 * <p/>
 * The first available ad can be retrieved with {@link #getFirstAd()}.
 * <p/>
 * Information related to the underlying ads are encapsulated inside the {@link AdResponse} interface.
 *
 */
public final class AdResult {

    /**
     * A list of zero or more {@link AdResponse}s
     */
    private final List ads;

    /**
     * In milliseconds - how frequently we should refresh the ad
     */
    final int refreshMillis;

    /**
     * In milliseconds - the refresh threshold
     */
    final int refreshThresholdMillis;

    /**
     * Represents a percentage of the ad that must be viewable
     */
    final int minViewability;

    /**
     * Optional value that contains the reason why an ad failed to load
     */
    final AdError reason;

    /**
     * Creates a new AdResult with the provided fields.
     *
     * @param refreshMillis in milliseconds - how frequently we should refresh the ad
     * @param refreshThresholdMillis in milliseconds - the refresh threshold
     * @param minViewability represents a percentage of the ad that must be viewable
     * @param ads a list of zero or more {@link AdResponse}s
     * @param reason the preferred reason for why this load failed
     */
    AdResult(int refreshMillis, int refreshThresholdMillis, int minViewability,
                    List ads, AdError reason) {
        // Values are stored as given; refreshMillis is 0 when the response had no refresh field.
        this.refreshMillis = refreshMillis;
        this.refreshThresholdMillis = refreshThresholdMillis;
        this.minViewability = minViewability;
        // The list is kept by reference, not copied, so later changes to it show through.
        this.ads = ads;
        // reason may be set even when ads is non-empty, since a server reason is kept alongside
        // ads.
        this.reason = reason;
    }

    /**
     * Gets the first ad returned.
     *
     * @return the first {@link AdResponse} or null if the response doesn't contain any ads
     */
    public AdResponse getFirstAd() {
        // A null or empty list yields null, so callers must check before use.
        return (ads != null && !ads.isEmpty()) ? (AdResponse) ads.get(0) : null;
    }

}
