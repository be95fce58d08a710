package unnamed;

import android.content.Context;

import com.admarvel.android.nativeads.AdMarvelNativeAd;

import java.util.Map;

/**
 * An ad network adapter, loaded by class name through AdapterRegistry.
 */
public interface AdapterCallback2 {
    /** Reads the network's part of the response into the ad. */
    void prepareNativeAd(AdMarvelNativeAd ad, XmlParser response);

    /** Asks the network for the ad; the result goes to the ad's listener. */
    void requestNativeAd(Context context, AdMarvelNativeAd ad);

    /** Extra parameters for every ad request, or null. */
    Map getExtraParams();

    void onClick();

    void onImpression();
}
