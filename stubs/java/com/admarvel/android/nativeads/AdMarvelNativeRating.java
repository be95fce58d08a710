// Stand-in for the AdMarvel SDK's native ad rating: value (d), scale (e).
package com.admarvel.android.nativeads;

import unnamed.XmlNode;

public class AdMarvelNativeRating {
    public String d;
    public String e;

    public AdMarvelNativeRating(XmlNode node) {
        d = AdMarvelNativeAd.a(node, "value", 0);
        e = AdMarvelNativeAd.a(node, "base", 0);
    }
}
