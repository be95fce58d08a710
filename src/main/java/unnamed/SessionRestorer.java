package unnamed;

import android.content.SharedPreferences;

import com.opera.android.browser.BrowserFragment;

import java.util.List;

/**
 * Keeps the open tabs across starts: their URLs and which one is active, in the session-restore
 * preferences. While it is restoring, nothing is saved, so a half-restored session never replaces
 * the saved one.
 */
public final class SessionRestorer {
    private final BrowserFragment browserFragment;
    private State state = State.RESTORING;

    public SessionRestorer(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Saves the session, once running. */
    public void scheduleSave() {
        if (state == State.RUNNING) {
            save();
        }
    }

    void save() {
        if (state != State.RUNNING) {
            return;
        }
        List<?> tabs = browserFragment.getTabs();
        SharedPreferences.Editor editor = prefs().edit().clear();
        int count = 0;
        for (Object item : tabs) {
            Tab tab = (Tab) item;
            if (tab.getMode() == ViewModeConstants.MODE_COMPACT || tab.getUrl() == null) {
                // Private tabs are never kept.
                continue;
            }
            if (tab == browserFragment.getActiveTab()) {
                editor.putInt("active", count);
            }
            editor.putString("url" + count, tab.getUrl());
            count++;
        }
        editor.putInt("count", count).apply();
    }

    /** Opens the saved tabs and makes the saved active one active again. */
    void restore() {
        SharedPreferences prefs = prefs();
        // Each tab's load would save the session before the rest of it is read.
        state = State.RESTORING;
        int count = prefs.getInt("count", 0);
        int active = prefs.getInt("active", count - 1);
        Tab activeTab = null;
        for (int i = 0; i < count; i++) {
            Tab tab = browserFragment.openTab(ViewModeConstants.MODE_FULL, prefs.getString("url" + i, null),
                    AdEventType.INTERNAL);
            if (i == active) {
                activeTab = tab;
            }
        }
        if (activeTab != null) {
            browserFragment.showTab(activeTab);
        }
        state = State.RUNNING;
        // Sync finishes the restore of its session that SyncStartTask began.
        EventBus.post(new SyncRefreshEvent());
    }

    private static SharedPreferences prefs() {
        return ServiceLocator.getSharedPreferences(PreferenceFile.SESSION_RESTORE);
    }
}
