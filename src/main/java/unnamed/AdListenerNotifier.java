/*
 * Reports the outcome of a native ad request to one AdRequestListener, after first looking up the
 * adapter registered under a fixed class name. Any exception from that lookup is swallowed, so the
 * listener is still reached. With no listener set, nothing is forwarded.
 */
package unnamed;

import android.content.Context;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

import java.util.Map;

public final class AdListenerNotifier {

    /**
     * Set by whoever owns the ad; while it is null, outcomes are dropped.
     */
    public AdRequestListener listener;

    // this method has the side-effect of initializing Mologiq.
    public final void notifyAdLoaded(AdMarvelNativeAd nativeAd) {
        Context context = nativeAd.getmContext();
        String adData = nativeAd.N;
        int adId = nativeAd.u;
        String ip = nativeAd.t;
        Map map = nativeAd.l;
        try {
            AdapterRegistry.getAdapter(context, "com.admarvel.android.admarvelmologiqadapter.AdMarvelMologiqAdapter");
        } catch (Exception e) {
        }
        if (listener != null) {
            CommonHelpers.log();
            listener.onAdLoaded(nativeAd);
        }
    }

    // this method has the side-effect of initializing Mologiq.
    public final void notifyAdFailed(AdMarvelNativeAd nativeAd, int errorCode) {
        Context context = nativeAd.getmContext();
        String adData = nativeAd.N;
        int adId = nativeAd.u;
        String ip = nativeAd.t;
        Map map = nativeAd.l;
        // Unlike notifyAdLoaded, the lookup is skipped for an ad without a context.
        if (context != null) {
            try {
                AdapterRegistry.getAdapter(context, "com.admarvel.android.admarvelmologiqadapter.AdMarvelMologiqAdapter");
            } catch (Exception e) {
            }
        }
        if (listener != null) {
            CommonHelpers.log();
            listener.onAdFailed(errorCode, nativeAd);
        }
    }
}
