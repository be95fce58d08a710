// Stand-in for the sync engine's session lookups (SyncedSession, SyncedSessionWindow natives).
package nativecore;

import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;
import com.opera.android.sync.SyncedTabData;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A session kept by ShadowNativeSyncManager has one window (id 1) that holds its tabs; a tab's id
 * is its place in the window. A tab is built with its URL, visible URL and title in that order,
 * as the app reads them (SyncedTabAdapter shows the first as the URL and the last as the title).
 */
@Implements(value = SyncedSession.class, isInAndroidSdk = false)
public class ShadowSyncedSession {
    @Implementation
    protected static SyncedSessionWindow[] nativeGetSessionWindows(String sessionTag) {
        if (ShadowNativeSyncManager.sessionTabs(sessionTag).isEmpty()) {
            return new SyncedSessionWindow[0];
        }
        SyncedSessionWindow window = ReflectionHelpers.callStaticMethod(SyncedSessionWindow.class,
                "create", ClassParameter.from(String.class, sessionTag),
                ClassParameter.from(long.class, 1L), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(long.class, System.currentTimeMillis()));
        return new SyncedSessionWindow[] {window};
    }

    /** The window's side of the lookup. */
    @Implements(value = SyncedSessionWindow.class, isInAndroidSdk = false)
    public static class ShadowSyncedSessionWindow {
        @Implementation
        protected static SyncedSessionTab[] nativeGetWindowTabs(String sessionName, long windowId) {
            List<SyncedTabData> tabs = ShadowNativeSyncManager.sessionTabs(sessionName);
            SyncedSessionTab[] result = new SyncedSessionTab[windowId == 1 ? tabs.size() : 0];
            for (int i = 0; i < result.length; i++) {
                result[i] = tab(sessionName, i, tabs.get(i));
            }
            return result;
        }

        @Implementation
        protected static SyncedSessionTab nativeGetWindowTab(String sessionName, long windowId, int tabId) {
            List<SyncedTabData> tabs = ShadowNativeSyncManager.sessionTabs(sessionName);
            return windowId == 1 && tabId >= 0 && tabId < tabs.size()
                    ? tab(sessionName, tabId, tabs.get(tabId)) : null;
        }

        private static SyncedSessionTab tab(String sessionName, int id, SyncedTabData data) {
            return ReflectionHelpers.callStaticMethod(SyncedSessionTab.class, "create",
                    ClassParameter.from(long.class, 1L), ClassParameter.from(long.class, (long) id),
                    ClassParameter.from(String.class, sessionName),
                    ClassParameter.from(long.class, System.currentTimeMillis()),
                    ClassParameter.from(String.class, data.getUrl()),
                    ClassParameter.from(String.class, data.getVisibleUrl()),
                    ClassParameter.from(String.class, data.getTitle()));
        }
    }
}
