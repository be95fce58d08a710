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
        // Each click is handed to the holder's image loader, together with the view that was
        // clicked.
        ImageLoader.access$000(holder.imageLoader, view);
    }
}
