/*
 * Relays load outcomes back to the RefreshController: both paths forward to the owner's
 * loadListener and then call onLoadFinished. Success first stores the new refresh interval and
 * threshold, and only the error path calls scheduleRefresh here.
 */
package unnamed;

// The callback to our ad loader.
final class AdLoaderCallback implements AdLoadListener {
    final RefreshController owner;

    AdLoaderCallback(RefreshController owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(AdError error) {
        owner.loadListener.onError(error);
        RefreshController.onLoadFinished(owner);
        owner.scheduleRefresh();  // Schedule the next ad refresh
    }

    @Override
    public final void onAdLoaded(AdResult result) {
        owner.refreshMillis = result.refreshMillis;
        RefreshController.applyRefreshThreshold(owner, result.refreshThresholdMillis);
        owner.loadListener.onAdLoaded(result);
        RefreshController.onLoadFinished(owner);
    }
}
