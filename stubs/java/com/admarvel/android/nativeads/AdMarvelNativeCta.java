// Stand-in for the AdMarvel SDK's native ad call to action: title (a), image (c), click URL (d).
package com.admarvel.android.nativeads;

import unnamed.XmlNode;

public class AdMarvelNativeCta {
    public String a;
    public String c;
    public String d;

    public AdMarvelNativeCta(XmlNode node) {
        a = AdMarvelNativeAd.a(node, "title", 0);
        AdMarvelNativeImage image = AdMarvelNativeAd.b(node, "image");
        c = image != null ? image.a : null;
        d = AdMarvelNativeAd.a(node, "clickUrl", 0);
    }
}
