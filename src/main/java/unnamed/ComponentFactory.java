/*
 * Declares the set of service factories a concrete subclass must supply, each method returning one
 * object. All but two take no arguments: createView builds a PercentageViewHolder for a given
 * parent group, and createButton returns a MigrationStep for a given StoreType.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.autocomplete.NativeSuggestionManager;

/**
 * Makes the process-wide services that ServiceLocator hands out; the app's startup gets one and
 * passes it on to ServiceLocator.init.
 */
public abstract class ComponentFactory {
    /**
     * Subclasses build their services against this context. It is package-private, so subclasses
     * outside this package cannot read it.
     */
    final Context context;

    protected ComponentFactory(Context context) {
        this.context = context;
    }

    public abstract AppSettings2 createPanel();

    public abstract BookmarkManager2 getTabs();

    public abstract HistoryModel getBookmarks();

    public abstract SettingsManager getHistory();

    public abstract SearchEngineModel getSettings();

    public abstract NativeSuggestionManager getSuggestionManager();

    public abstract NativeSuggestionManager getSearchSuggestions();

    public abstract CrashState getDownloads();

    public abstract CrashHandler getPreferences();

    public abstract UrlFixerInterface getSession();

    public abstract PercentageViewHolder createView(ViewGroup group);

    public abstract SyncController getNotifications();

    public abstract RequestListener getNetwork();

    public abstract NotificationHelper getStartup();

    public abstract MigrationStep createButton(StoreType storeType);
}
