/*
 * Immutable record of one synced session, built by the create factory; new Date turns the
 * millisecond timestamp into a Date, and DeviceType.fromIndex converts the device type index.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ApiClass;
import unnamed.ApiMethod;
import unnamed.DeviceType;

@ApiClass
public class SyncedSession {
    @ApiMethod
    private static SyncedSession create(String sessionTag, String deviceName, int deviceType, long lastModified) {
        return new SyncedSession(sessionTag, deviceName, deviceType, lastModified);
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the sessionTag alone, so sessions with equal tags but different devices or
        // times are equal; hashCode hashes only the tag to match.
        return (o instanceof SyncedSession) && ((SyncedSession) o).sessionTag.equals(sessionTag);
    }

    @Override
    public int hashCode() {
        return sessionTag.hashCode();
    }

    public static native SyncedSessionWindow[] nativeGetSessionWindows(String sessionTag);

    public final String sessionTag;
    public final String deviceName;
    public final Date lastModified;
    private final int deviceType;

    private SyncedSession(String sessionTagStr, String deviceNameStr, int deviceTypeInt, long timestamp) {
        sessionTag = sessionTagStr;
        deviceName = deviceNameStr;
        deviceType = DeviceType.fromIndex(deviceTypeInt);
        lastModified = new Date(timestamp);
    }
}
