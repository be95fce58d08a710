/*
 * Immutable snapshot of one tab in a synced session, made through the create factory. Only the
 * title and URLs are public, and identity rests on the window and tab ids.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class SyncedSessionTab {
    @ApiMethod
    private static SyncedSessionTab create(long windowId, long tabId, String sessionName, long lastModified, String title, String visibleUrl, String url) {
        return new SyncedSessionTab(windowId, tabId, sessionName, lastModified, title, visibleUrl, url);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SyncedSessionTab
                && ((SyncedSessionTab) o).windowId == windowId
                && ((SyncedSessionTab) o).tabId == tabId;
    }

    @Override
    public int hashCode() {
        // This agrees with equals because it uses the same two ids, each cut to its low 32 bits
        // before adding. So windowId 3 with tabId 4 and windowId 4 with tabId 3 both hash to 7
        // while staying unequal.
        return (int) windowId + (int) tabId;
    }

    public final String title;
    public final String visibleUrl;
    public final String url;
    private final long windowId;
    private final long tabId;
    private final String sessionName;
    private final Date lastModified;

    private SyncedSessionTab(long windowIdLong, long tabIdLong, String sessionNameStr, long timestamp, String titleStr, String visibleUrlStr, String urlStr) {
        windowId = windowIdLong;
        tabId = tabIdLong;
        sessionName = sessionNameStr;
        lastModified = new Date(timestamp);
        title = titleStr;
        visibleUrl = visibleUrlStr;
        url = urlStr;
    }
}
