// Stand-in for the AdMarvel SDK's native ad (com.admarvel.android.nativeads), with its members as the app calls them; ads come only from a response, and without an ad server there is none.
package com.admarvel.android.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdAction;
import unnamed.AdListenerNotifier;
import unnamed.AdResponseType;
import unnamed.AdTextList;
import unnamed.AdapterType;
import unnamed.PixelTracker;
import unnamed.XmlNode;

public class AdMarvelNativeAd {
    /** Request: partner id, site id, extra request option. */
    public String L;
    public String M;
    public String B;
    /** Listener of the request. */
    public AdListenerNotifier E;
    /** Contexts: adapter key, adapter request context, app context. */
    public Context g;
    public Context k;
    public Context F;
    public Map l = new HashMap();
    public String N;

    /** Response: type, error code and reason. */
    public AdResponseType c;
    public int d;
    public String e;
    /** Ad id (number and text), ip, source. */
    public int u;
    public String z;
    public String t;
    public String v;
    /** Pixels, trackers. */
    public List j;
    public AdTextList[] s;
    /** Flags: adapter handles interaction, impression and click tracking. */
    public boolean a_2;
    public boolean G;
    public boolean H;
    public boolean I;
    public boolean J;
    /** SDK call: adapter class name and type, retry settings. */
    public String w;
    public AdapterType x;
    public boolean y;
    public int m;
    public String n;
    public int o;
    /** Requests disabled for a duration in seconds. */
    public boolean h;
    public String i;
    /** What a click does for an SDK ad; null leaves it to the adapter. */
    public AdAction clickAction;
    /** Content: display name, short and full message, sponsored marker. */
    public String O;
    public String P;
    public String Q;
    public String f;
    public AdMarvelNativeImage R;
    public AdMarvelNativeImage p;
    public AdMarvelNativeCta q;
    public String r;
    public Map D;
    public AdMarvelNativeRating A;

    public AdMarvelNativeAd(Context context) {
        this.g = context;
        this.k = context;
        this.F = context;
    }

    public Context getmContext() {
        return F;
    }

    /** Opens the click URL. */
    public void b(String url) {
        if (F != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            F.startActivity(intent);
        }
    }

    /** Fires the trackers of the event ("click", "impression"). */
    public void a(String event) {
        if (s == null || F == null) {
            return;
        }
        PixelTracker tracker = new PixelTracker(F);
        for (AdTextList list : s) {
            if (event.equals(list.name) && list.values != null) {
                for (String url : list.values) {
                    tracker.fire(url);
                }
            }
        }
    }

    /** The text of the index-th child called name, or null. */
    public static String a(XmlNode node, String name, int index) {
        XmlNode child = node.child(name, index);
        return child != null ? child.getText() : null;
    }

    /** The image of the first child called name, or null. */
    public static AdMarvelNativeImage b(XmlNode node, String name) {
        XmlNode child = node.child(name, 0);
        return child != null ? new AdMarvelNativeImage(child) : null;
    }

    public static AdMarvelNativeImage a(XmlNode node, String name) {
        return b(node, name);
    }

    public static AdMarvelNativeCta d(XmlNode node) {
        return new AdMarvelNativeCta(node);
    }

    public static String e(XmlNode node) {
        return node.getText();
    }

    /** The metadata children, by their key attribute. */
    public static Map b(XmlNode node) {
        Map map = new HashMap();
        List children = node.children("metadata");
        for (int i = 0; i < children.size(); i++) {
            XmlNode child = (XmlNode) children.get(i);
            map.put(child.attributes.get("key"), new AdMarvelNativeMetadata(child));
        }
        return map;
    }

    public static AdMarvelNativeRating c(XmlNode node) {
        return new AdMarvelNativeRating(node);
    }

    /** The tracker children: name attribute and url texts. */
    public static AdTextList[] a(XmlNode node) {
        List trackers = node.children("tracker");
        AdTextList[] result = new AdTextList[trackers.size()];
        for (int i = 0; i < trackers.size(); i++) {
            XmlNode tracker = (XmlNode) trackers.get(i);
            AdTextList list = new AdTextList();
            list.name = (String) tracker.attributes.get("type");
            List urls = tracker.children("url");
            ArrayList values = new ArrayList();
            for (int n = 0; n < urls.size(); n++) {
                values.add(((XmlNode) urls.get(n)).getText());
            }
            list.values = (String[]) values.toArray(new String[values.size()]);
            result[i] = list;
        }
        return result;
    }
}
