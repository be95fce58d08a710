/*
 * Bridges Java code and a native sync engine in both directions. The @ApiMethod methods work on
 * the shared SyncController state, which is its flags bits and the single tracked
 * settingsRequestId. They also start or cancel token requests through AppCore's sync service and
 * post status changes on the EventBus. The public static methods each forward their arguments
 * unchanged to a matching private native method. ReadyObserver instances hold the native
 * registration handle that addReadyObserver and removeReadyObserver keep in step.
 */
package com.opera.android.sync;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;

import unnamed.ApiClass;
import unnamed.ApiMethod;
import unnamed.AppCore;
import unnamed.EventBus;
import unnamed.ServiceLocator;
import unnamed.SyncController;
import unnamed.SyncStateEvent;

@ApiClass
public class NativeSyncManager {
    @ApiMethod
    private static void setupOAuth(String username, String email, String token, String password) {
        ServiceLocator.getSyncController();
        SyncController.sendSyncRequest(username, email, token, password);
    }

    @ApiMethod
    private static void requestLogin(String callback) {
        SyncController cm = ServiceLocator.getSyncController();
        // Bit value 2 of flags means the login details are already known, so they are passed to
        // native code at once; otherwise bit value 1 records that a login is pending.
        if ((cm.flags & 2) != 0) {
            nativeLoggedIn(cm.username, cm.displayName, cm.password);
        } else {
            cm.flags |= 1;
        }
    }

    @ApiMethod
    private static int requestToken(String callback, String service) {
        SyncController cm = ServiceLocator.getSyncController();
        // Only one token request is tracked at a time, so an outstanding one (id above 0) is
        // cancelled first. For example, with settingsRequestId 5, request 5 is cancelled and the
        // field drops to 0. The id returned by startTokenRequest then replaces it and is returned.
        if (cm.settingsRequestId > 0) {
            AppCore.instance.syncService.cancelRequest(cm.settingsRequestId);
            cm.settingsRequestId = 0;
        }
        cm.settingsRequestId = AppCore.instance.syncService.startTokenRequest(callback, service, cm);
        return cm.settingsRequestId;
    }

    @ApiMethod
    private static void cancelRequest(int id) {
        SyncController cm = ServiceLocator.getSyncController();
        // Ids other than the tracked one are ignored, so a stale or repeated cancel does nothing;
        // resetting to 0 marks that no request is outstanding.
        if (id == cm.settingsRequestId) {
            AppCore.instance.syncService.cancelRequest(cm.settingsRequestId);
            cm.settingsRequestId = 0;
        }
    }

    @ApiMethod
    private static void statusChanged(int status) {
        // The status code is wrapped unchanged in a SyncStateEvent for EventBus listeners.
        EventBus.post(new SyncStateEvent(status));
    }

    /**
     * From here on, each public method is a one-line pass-through to the native method of the same
     * name with the native prefix, and adds no checks of its own.
     */
    public static void loggedIn(String displayName, String syncId, String syncKey) {
        nativeLoggedIn(displayName, syncId, syncKey);
    }

    public static void gotToken(String callback, String token) {
        nativeGotToken(callback, token);
    }

    public static void error(int category, int code, String message) {
        nativeError(category, code, message);
    }

    public static void setDeviceId(String deviceId) {
        nativeSetDeviceId(deviceId);
    }

    public static void syncAll() {
        nativeSyncAll();
    }

    public static int getStatus() {
        return nativeGetStatus();
    }

    public static String getDisplayName() {
        return nativeGetDisplayName();
    }

    public static void logout() {
        nativeLogout();
    }

    // Log messages from native code are discarded.
    @ApiMethod
    static void log(String str) {
    }

    public static void flush() {
        nativeFlush();
    }

    public static void shutdown() {
        nativeShutdown();
    }

    public static SyncedSession[] getSyncedSessions() {
        return nativeGetSyncedSessions();
    }

    public static void startSessionRestore() {
        nativeStartSessionRestore();
    }

    public static void finishSessionRestore() {
        nativeFinishSessionRestore();
    }

    public static void insertTab(int snapshotIndex, SyncedTabData tabData) {
        nativeInsertTab(snapshotIndex, tabData);
    }

    public static void removeTab(int snapshotIndex) {
        nativeRemoveTab(snapshotIndex);
    }

    public static void updateTab(int snapshotIndex, SyncedTabData tabData) {
        nativeUpdateTab(snapshotIndex, tabData);
    }

    public static void setActiveTab(int snapshotIndex) {
        nativeSetActiveTab(snapshotIndex);
    }

    public static NativeSuggestionProvider createFavoritesSuggestionProvider() {
        return nativeCreateFavoritesSuggestionProvider();
    }

    public static NativeSuggestionProvider createBookmarksSuggestionProvider() {
        return nativeCreateBookmarksSuggestionProvider();
    }

    public static void addReadyObserver(ReadyObserver observer) {
        // A nonzero handle means the observer is already registered. That registration is removed
        // before adding again, so repeated calls leave the observer with only the latest handle.
        if (observer.nativeHandle != 0) {
            nativeRemoveReadyObserver(observer.nativeHandle);
        }
        observer.nativeHandle = nativeAddReadyObserver(observer);
    }

    public static void removeReadyObserver(ReadyObserver observer) {
        // Only a registered observer is removed, and zeroing the handle makes a second call do
        // nothing.
        if (observer.nativeHandle != 0) {
            nativeRemoveReadyObserver(observer.nativeHandle);
            observer.nativeHandle = 0;
        }
    }

    public static boolean isReady() {
        return nativeIsReady();
    }

    public static BookmarkModel getBookmarkModel() {
        return nativeGetBookmarkModel();
    }

    private static native void nativeLoggedIn(String displayName, String syncId, String syncKey);

    private static native void nativeGotToken(String callback, String token);

    private static native void nativeError(int category, int code, String message);

    private static native void nativeSetDeviceId(String str);

    private static native void nativeSyncAll();

    private static native int nativeGetStatus();

    private static native String nativeGetDisplayName();

    private static native void nativeLogout();

    private static native void nativeFlush();

    private static native void nativeShutdown();

    private static native SyncedSession[] nativeGetSyncedSessions();

    private static native void nativeStartSessionRestore();

    private static native void nativeFinishSessionRestore();

    private static native void nativeInsertTab(int snapshotIndex, SyncedTabData tabData);

    private static native void nativeRemoveTab(int snapshotIndex);

    private static native void nativeUpdateTab(int snapshotIndex, SyncedTabData tabData);

    private static native void nativeSetActiveTab(int snapshotIndex);

    private static native NativeSuggestionProvider nativeCreateFavoritesSuggestionProvider();

    private static native NativeSuggestionProvider nativeCreateBookmarksSuggestionProvider();

    private static native long nativeAddReadyObserver(ReadyObserver observer);

    private static native boolean nativeIsReady();

    private static native void nativeRemoveReadyObserver(long handle);

    private static native BookmarkModel nativeGetBookmarkModel();

    NativeSyncManager() {}

    private static int maxTabs = 200;

    private static final String[] stringTable = null;

    private static final long[] longTable = null;

    /** Told once the sync engine is ready; registered with addReadyObserver. */
    public abstract static class ReadyObserver {
        @ApiMethod
        public abstract void syncIsReady();

        /**
         * Handle from nativeAddReadyObserver, where 0 means not registered; only addReadyObserver
         * and removeReadyObserver change it.
         */
        long nativeHandle;
    }
}
