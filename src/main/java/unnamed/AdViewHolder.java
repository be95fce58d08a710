package unnamed;

/**
 * The native ad shown in a view; a click on the view is the ad's click (NativeAdClickListener).
 */
final class AdViewHolder {
    final CacheableAd ad;

    AdViewHolder(CacheableAd ad) {
        this.ad = ad;
    }
}
