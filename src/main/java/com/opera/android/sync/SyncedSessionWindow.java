/*
 * Immutable record of one window in a synced session, created through the factory. Its tabs are
 * fetched from native code by session name and window id, either all at once or one at a time with
 * nativeGetWindowTab.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ApiClass;
import unnamed.ApiMethod;
import unnamed.ScrollMode;

@ApiClass
public class SyncedSessionWindow {
    @ApiMethod
    private static SyncedSessionWindow create(String sessionName, long windowId, int windowType, int windowState, long lastModified) {
        return new SyncedSessionWindow(sessionName, windowId, windowType, windowState, lastModified);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses windowId only, so windows with the same id from different sessions compare
        // equal. hashCode keeps the low 32 bits of that same id to stay consistent.
        return o instanceof SyncedSessionWindow && ((SyncedSessionWindow) o).windowId == windowId;
    }

    @Override
    public int hashCode() {
        return (int) windowId;
    }

    private static native SyncedSessionTab nativeGetWindowTab(String sessionName, long windowId, int tabId);

    public static native SyncedSessionTab[] nativeGetWindowTabs(String sessionName, long windowId);

    public final long windowId;
    public final String sessionName;
    private final int windowType;
    private final int windowState;
    private final Date lastModified;

    private SyncedSessionWindow(String sessionNameStr, long windowIdLong, int windowTypeInt, int windowStateInt, long timestamp) {
        sessionName = sessionNameStr;
        windowId = windowIdLong;
        windowType = windowTypeInt;
        windowState = ScrollMode.fromIndex(windowStateInt);
        lastModified = new Date(timestamp);
    }
}
