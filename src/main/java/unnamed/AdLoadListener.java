package unnamed;

/**
 * Receives information about success or failure of fetching an ad.
 * {@link #onAdLoaded(AdResult)} is called when loading has succeeded and returns an
 * {@link AdResult}.
 * {@link #onError(AdError)} is called when an error occurred.
 *
 */
public interface AdLoadListener {

    /**
     * Called when an ad was successfully received.
     *
     * @param result The {@link AdResult} that was
     *               returned.
     */
    public void onAdLoaded(AdResult result);

    /**
     * Called when loading an ad encountered an error.
     *
     * @param errorCode {@link AdError} describing the error.
     */
    public void onError(AdError errorCode);

}
