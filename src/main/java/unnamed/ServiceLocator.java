package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.opera.android.autocomplete.NativeSuggestionManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Process-wide services that are created on first use. init must run before any getter, because
 * most getters lock on app and a null app throws.
 */
public class ServiceLocator {
    protected static ComponentFactory app;
    protected static Context appContext;
    private static SearchEngineModel userManager;
    private static AppSettings2 syncManager;
    private static BookmarkManager2 settings;
    private static HistoryModel sessionManager;
    private static NativeSuggestionManager suggestionManager;
    private static CrashState historyManager;
    private static CrashHandler downloadManager;
    private static UrlFixerInterface bookmarkManager;
    private static SyncController crashManager;
    private static DownloadManager networkManager;
    private static RequestListener contentManager;
    private static UserAgentProvider dialogManager;
    private static GcmTokenManager notificationManager;
    private static NetworkMonitor statsManager;
    private static final ScheduledExecutorService backgroundExecutor;
    private static TelephonyManager telephonyManager;
    private static ConnectivityManager connectivityManager;

    public ServiceLocator() {
    }

    static {
        // One low-priority background thread is shared by all callers, so scheduled tasks run one
        // at a time in submission order.
        backgroundExecutor = Executors.newSingleThreadScheduledExecutor(new BackgroundThreadFactory());
    }

    public static void init(ComponentFactory factory, Context ctx) {
        app = factory;
        // Keeps only the application context, so no activity is held for the life of the process.
        appContext = ctx.getApplicationContext();
    }

    public static ConnectivityManager getConnectivityManager() {
        // Locking on the factory means each lazy getter creates at most one instance, even when
        // several threads call it.
        synchronized (app) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        }
        return connectivityManager;
    }

    public static TelephonyManager getTelephonyManager() {
        synchronized (app) {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            }
        }
        return telephonyManager;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SharedPreferences getSharedPreferences(PreferenceFile loc) {
        // One preference file per enum entry, private to this app.
        return appContext.getSharedPreferences(loc.fileName, Context.MODE_PRIVATE);
    }

    public static BookmarkManager2 getSettings() {
        synchronized (app) {
            if (settings == null) {
                settings = app.getTabs();
            }
        }
        return settings;
    }

    public static HistoryModel getSessionManager() {
        synchronized (app) {
            if (sessionManager == null) {
                sessionManager = app.getBookmarks();
            }
        }
        return sessionManager;
    }

    public static AppSettings2 getSyncManager() {
        synchronized (app) {
            if (syncManager == null) {
                syncManager = app.createPanel();
            }
        }
        return syncManager;
    }

    public static SearchEngineModel getUserManager() {
        synchronized (app) {
            if (userManager == null) {
                userManager = app.getSettings();
            }
        }
        return userManager;
    }

    public static NativeSuggestionManager getSuggestionManager() {
        synchronized (app) {
            if (suggestionManager == null) {
                suggestionManager = app.getSuggestionManager();
            }
        }
        return suggestionManager;
    }

    public static PercentageViewHolder createViewHolder(ViewGroup parent) {
        // A new holder is made on each call and not cached.
        return app.createView(parent);
    }

    public static NativeSuggestionManager getHistoryManager() {
        // Asks the factory again on every call; the result is not cached.
        return app.getSearchSuggestions();
    }

    public static CrashState getCrashState() {
        synchronized (app) {
            if (historyManager == null) {
                historyManager = app.getDownloads();
            }
        }
        return historyManager;
    }

    public static CrashHandler getBookmarkManager() {
        synchronized (app) {
            if (downloadManager == null) {
                downloadManager = app.getPreferences();
            }
        }
        return downloadManager;
    }

    public static UrlFixerInterface getCrashManager() {
        synchronized (app) {
            if (bookmarkManager == null) {
                bookmarkManager = app.getSession();
            }
        }
        return bookmarkManager;
    }

    public static SyncController getContentManager() {
        synchronized (app) {
            if (crashManager == null) {
                crashManager = app.getNotifications();
            }
        }
        return crashManager;
    }

    public static NetworkMonitor getStatsManager() {
        synchronized (app) {
            if (statsManager == null) {
                // Built directly here rather than through the factory.
                statsManager = new NetworkMonitor();
            }
        }
        return statsManager;
    }

    public static DownloadManager getNetworkManager() {
        synchronized (app) {
            if (networkManager == null) {
                networkManager = new DownloadManager(app.context);
            }
        }
        return networkManager;
    }

    public static RequestListener getDialogManager() {
        synchronized (app) {
            if (contentManager == null) {
                contentManager = app.getNetwork();
            }
        }
        return contentManager;
    }

    public static UserAgentProvider getNotificationManager() {
        // Built from the application context on first call. Like most getters here, it locks on
        // app.
        synchronized (app) {
            if (dialogManager == null) {
                dialogManager = new UserAgentProvider(appContext);
            }
        }
        return dialogManager;
    }

    public static GcmTokenManager getPrefsManager() {
        if (notificationManager == null) {
            notificationManager = new GcmTokenManager(appContext);
        }
        return notificationManager;
    }

    public static NotificationHelper getMainManager() {
        // Asks the factory again on every call; the result is not cached.
        return app.getStartup();
    }

    public static MigrationStep getRequestHandler(StoreType st) {
        return app.createButton(st);
    }

    public static ScheduledExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
