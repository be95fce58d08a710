/*
 * Immutable holder of a tab's title, visible URL, URL and original request URL, which
 * NativeSyncManager's tab methods pass to native code. The public fields and the @ApiMethod
 * getters return the same values.
 */
package com.opera.android.sync;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class SyncedTabData {
    @ApiMethod
    public String getTitle() {
        return title;
    }

    @ApiMethod
    public String getVisibleUrl() {
        return visibleUrl;
    }

    @ApiMethod
    public String getUrl() {
        return url;
    }

    @ApiMethod
    public String getOriginalRequestUrl() {
        return originalRequestUrl;
    }

    public final String title;
    public final String visibleUrl;
    public final String url;
    public final String originalRequestUrl;

    public SyncedTabData(String titleStr, String visibleUrlStr, String urlStr, String originalRequestUrlStr) {
        title = titleStr;
        visibleUrl = visibleUrlStr;
        url = urlStr;
        originalRequestUrl = originalRequestUrlStr;
    }
}
