package unnamed;

import android.view.View;

/**
 * Holds an ad view holder and a loader and acts as the click handler for a native ad view.
 */
final class NativeAdClickListener implements View.OnClickListener {
    final AdViewHolder holder;
    final ImageLoader adView;

    NativeAdClickListener(AdViewHolder holder, ImageLoader adView) {
        this.holder = holder;
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        // Each click is the ad's click: markShown fires the click trackers and opens the click
        // URL, as a tap on a Discover ad does.
        holder.ad.markShown();
    }
}
