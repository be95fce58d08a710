/*
 * Declares an abstract source of application components. Subclasses implement twelve get accessors
 * and three create factories, one factory taking a StoreType and one a parent ViewGroup. This base
 * class only keeps the Context handed to its constructor.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.opera.android.autocomplete.NativeSuggestionManager;

public abstract class AppServices {
	/**
	 * Final and package-private: assigned once through the subclass's super call and readable by
	 * other classes in this package.
	 */
	final Context context;

	protected AppServices(Context context) {
		this.context = context;
	}

	public abstract BookmarkManager2 getTabs();

	public abstract HistoryModel getBookmarks();

	public abstract SettingsManager getHistory();

	public abstract SearchEngineModel getSettings();

	public abstract NativeSuggestionManager getSuggestionManager();

	public abstract NativeSuggestionManager getSearchSuggestions();

	public abstract CrashHandler getPreferences();

	public abstract UrlFixerInterface getSession();

	public abstract SyncController getNotifications();

	public abstract CrashState getDownloads();

	public abstract RequestListener getNetwork();

	public abstract NotificationHelper getStartup();

	public abstract AppSettings2 createPanel();

	public abstract MigrationStep createButton(StoreType type);

	public abstract PercentageViewHolder createView(ViewGroup container);
}
