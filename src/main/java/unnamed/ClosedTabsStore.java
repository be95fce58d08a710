package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedList;

/**
 * Very simple storage for recently closed tabs.
 */
public final class ClosedTabsStore {
    /**
     * {@link ClosedTabsStore} is singleton and this is his instance.
     */
    public static ClosedTabsStore instance = null;

    /**
     * Shared preferences used for storing & retrieving tabs.
     */
    private final SharedPreferences prefs;

    /**
     * Recently closed tabs.
     */
    public final LinkedList<ClosedTab> closedTabs = new LinkedList<ClosedTab>();

    /**
     * Constructor.
     * Use {@link ClosedTabsStore#ensureInstance()} to get an object instance.
     */
    private ClosedTabsStore() {
        prefs = ServiceLocator.getSharedPreferences(PreferenceFile.CLOSED_TABS);
        loadTabs();
    }

    /**
     * Checks if there are any recently closed tabs.
     * @return Returns {@code true} if no tabs were closed recently.
     */
    public static boolean isClosedTabsEmpty() {
        ensureInstance();
        return instance.closedTabs.isEmpty();
    }

    /**
     * The main purpose of this method is to ensure that there is an object instance and if there is not, the instance will be created.
     */
    public static void ensureInstance() {
        // The first call builds the store, which reads the saved tabs from preferences.
        if (instance == null) {
            instance = new ClosedTabsStore();
        }
    }

    /**
     * Loads recently closed tabs from storage.
     */
    private void loadTabs() {
        closedTabs.clear();

        // Only slots 0 to 9 are read, so anything saved past slot 9 is never loaded.
        for (int i = 0; i < 10; i++) {
            final String title = prefs.getString("recently_closed_tabs_item_title_" + i, "");
            final String url = prefs.getString("recently_closed_tabs_item_url_" + i, "");
            // A slot with a missing or empty url is skipped, and later slots still load into the
            // next list position.
            if (!TextUtils.isEmpty(url)) {
                closedTabs.add(new ClosedTab(this, title, url));
            }
        }
    }

    /**
     * Saves recently closed tabs to storage.
     */
    public final void saveTabs() {
        final SharedPreferences.Editor editor = prefs.edit();
        // Clearing first drops keys from slots beyond the current list size.
        editor.clear();

        int i = 0;
        for (final ClosedTab tab : closedTabs) {
            editor.putString("recently_closed_tabs_item_title_" + i, tab.title);
            editor.putString("recently_closed_tabs_item_url_" + i, tab.url);
            ++i;
        }
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting success.
        editor.apply();
    }
}
