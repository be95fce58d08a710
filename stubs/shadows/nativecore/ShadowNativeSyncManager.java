// Stand-in for the sync engine (NativeSyncManager): its readiness, the bookmark model it holds, the login state, and this device's tabs.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedTabData;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.DeviceType;
import unnamed.EventBus;
import unnamed.ServiceLocator;
import unnamed.SyncController;

/**
 * The engine is ready as soon as the library is: it holds the local bookmark model from the start,
 * so an observer added anyway is told on the main thread right after.
 * <p>
 * Login: logged out (status 0) at first; while logged out, starting the session restore (on the
 * main thread's next turn) and logging out ask the app for a login (requestLogin). loggedIn makes it ready (status 1) under
 * the name given; a sync runs as status 3 and ends in 1 on the main thread; an error stops it
 * (status 4) and a shutdown stops it (status 2). Each change is told through statusChanged.
 * The tabs the app publishes (insert/update/remove) are kept in order and, while logged in and
 * once the app has finished the session restore it started, handed back as this device's session,
 * one window holding them.
 */
@Implements(value = NativeSyncManager.class, isInAndroidSdk = false)
public class ShadowNativeSyncManager {
    /** The tag of this device's session. */
    public static final String LOCAL_SESSION = "local";

    private static int status;
    private static String displayName;
    private static String deviceId;
    private static final List<SyncedTabData> TABS = new ArrayList<>();
    private static int activeTab = -1;
    private static boolean restoring;
    private static final List<String> TOKENS = new ArrayList<>();

    /**
     * The engine's state goes with the process, and so does the app's sync controller, which
     * mirrors the engine's tab list (its tab tracker hears the tab events): a test starts with
     * neither, as a new process does.
     */
    @Resetter
    public static void reset() {
        SyncController controller = ReflectionHelpers.getStaticField(ServiceLocator.class, "syncController");
        if (controller != null) {
            EventBus.unregister(ReflectionHelpers.getField(controller, "tabTracker"));
            ReflectionHelpers.setStaticField(ServiceLocator.class, "syncController", null);
        }
        // So does the push token manager that hands the engine its device id.
        ReflectionHelpers.setStaticField(ServiceLocator.class, "gcmTokenManager", null);
        status = 0;
        displayName = null;
        deviceId = null;
        TABS.clear();
        activeTab = -1;
        restoring = false;
        TOKENS.clear();
    }

    /** The tabs published by the app, in order. */
    public static List<SyncedTabData> tabs() {
        return TABS;
    }

    /** The device id (the push token) the app gave the engine, or null. */
    public static String deviceId() {
        return deviceId;
    }

    /** The sync tokens handed to the engine, oldest first. */
    public static List<String> tokens() {
        return TOKENS;
    }

    static List<SyncedTabData> sessionTabs(String tag) {
        return status != 0 && LOCAL_SESSION.equals(tag) ? TABS : new ArrayList<SyncedTabData>();
    }

    private static void setStatus(int newStatus) {
        status = newStatus;
        ReflectionHelpers.callStaticMethod(NativeSyncManager.class, "statusChanged",
                ClassParameter.from(int.class, newStatus));
    }

    private static void requestLogin() {
        ReflectionHelpers.callStaticMethod(NativeSyncManager.class, "requestLogin",
                ClassParameter.from(String.class, "login"));
    }

    @Implementation
    protected static void nativeLoggedIn(String name, String syncId, String syncKey) {
        displayName = name != null && name.length() > 0 ? name : syncId;
        setStatus(1);
    }

    @Implementation
    protected static int nativeGetStatus() {
        return status;
    }

    @Implementation
    protected static String nativeGetDisplayName() {
        return status != 0 ? displayName : null;
    }

    @Implementation
    protected static void nativeLogout() {
        displayName = null;
        setStatus(0);
        requestLogin();
    }

    @Implementation
    protected static void nativeStartSessionRestore() {
        restoring = true;
        // The engine asks later, from its own turn, as the core does once its restore has begun.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    requestLogin();
                }
            }
        });
    }

    @Implementation
    protected static void nativeFinishSessionRestore() {
        restoring = false;
    }

    @Implementation
    protected static void nativeSyncAll() {
        if (status != 1) {
            return;
        }
        setStatus(3);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == 3) {
                    setStatus(1);
                }
            }
        });
    }

    @Implementation
    protected static void nativeGotToken(String callback, String token) {
        TOKENS.add(token);
    }

    @Implementation
    protected static void nativeError(int category, int code, String message) {
        if (status != 0) {
            setStatus(4);
        }
    }

    @Implementation
    protected static void nativeShutdown() {
        if (status != 0) {
            setStatus(2);
        }
    }

    @Implementation
    protected static void nativeSetDeviceId(String id) {
        deviceId = id;
    }

    @Implementation
    protected static SyncedSession[] nativeGetSyncedSessions() {
        if (status == 0 || restoring || TABS.isEmpty()) {
            return new SyncedSession[0];
        }
        SyncedSession local = ReflectionHelpers.callStaticMethod(SyncedSession.class, "create",
                ClassParameter.from(String.class, LOCAL_SESSION),
                ClassParameter.from(String.class, "This device"),
                ClassParameter.from(int.class, DeviceType.PHONE),
                ClassParameter.from(long.class, System.currentTimeMillis()));
        return new SyncedSession[] {local};
    }

    @Implementation
    protected static void nativeInsertTab(int index, SyncedTabData tab) {
        TABS.add(index, tab);
    }

    @Implementation
    protected static void nativeUpdateTab(int index, SyncedTabData tab) {
        TABS.set(index, tab);
    }

    @Implementation
    protected static void nativeRemoveTab(int index) {
        TABS.remove(index);
    }

    @Implementation
    protected static void nativeSetActiveTab(int index) {
        activeTab = index;
    }
    @Implementation
    protected static boolean nativeIsReady() {
        return true;
    }

    @Implementation
    protected static long nativeAddReadyObserver(final NativeSyncManager.ReadyObserver observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.syncIsReady();
            }
        });
        return NativeHandles.next();
    }

    @Implementation
    protected static void nativeRemoveReadyObserver(long handle) {
    }

    @Implementation
    protected static BookmarkModel nativeGetBookmarkModel() {
        return ShadowBookmarkModel.model();
    }

    /** The core's provider of favorites that match a typed text. */
    @Implementation
    protected static NativeSuggestionProvider nativeCreateFavoritesSuggestionProvider() {
        return ShadowNativeSuggestionManager.favoritesProvider();
    }

    /** The core's provider of bookmarks that match a typed text. */
    @Implementation
    protected static NativeSuggestionProvider nativeCreateBookmarksSuggestionProvider() {
        return ShadowNativeSuggestionManager.bookmarksProvider();
    }
}
