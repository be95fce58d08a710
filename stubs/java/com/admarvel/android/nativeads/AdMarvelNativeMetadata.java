// Stand-in for the AdMarvel SDK's native ad metadata entry: value (a), type (b).
package com.admarvel.android.nativeads;

import unnamed.XmlNode;

public class AdMarvelNativeMetadata {
    public String a;
    public String b;

    public AdMarvelNativeMetadata(XmlNode node) {
        a = node.getText();
        b = (String) node.attributes.get("type");
    }
}
