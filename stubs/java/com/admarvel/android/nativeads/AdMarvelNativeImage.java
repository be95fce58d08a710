// Stand-in for the AdMarvel SDK's native ad image: url (a), height (b), width (c).
package com.admarvel.android.nativeads;

import unnamed.XmlNode;

public class AdMarvelNativeImage {
    public String a;
    public int b;
    public int c;

    public AdMarvelNativeImage(XmlNode node) {
        a = node.getText();
        b = parse((String) node.attributes.get("height"));
        c = parse((String) node.attributes.get("width"));
    }

    private static int parse(String value) {
        try {
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
