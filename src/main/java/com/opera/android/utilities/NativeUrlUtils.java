/*
 * Static access to a native check of whether two URL strings share a domain or host.
 */
package com.opera.android.utilities;

import unnamed.ApiClass;

@ApiClass
public class NativeUrlUtils {
    public static native boolean nativeSameDomainOrHost(String url1, String url2);

    NativeUrlUtils() {}
}
