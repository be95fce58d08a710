/*
 * Callback pair through which a native ad request reports success, or failure with an error code.
 */
package unnamed;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

public interface AdRequestListener {

    void onAdLoaded(AdMarvelNativeAd nativeAd);

    void onAdFailed(int errorCode, AdMarvelNativeAd nativeAd);
}
