/*
 * Static registry that hands out the app's shared services. init stores the component factory and
 * the application context, and each getter builds its service on first use, mostly from the
 * factory and a few from the context. Most getters check and create while locked on the factory,
 * so concurrent first calls build one instance; the field is then read after the lock. Some
 * getters go to the factory on every call without caching, and a single background executor is
 * created when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.opera.android.autocomplete.NativeSuggestionManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ServiceLocator {
    /**
     * Set by init. Each synchronized getter locks on it, so calling one before init throws
     * NullPointerException.
     */
    protected static ComponentFactory app;
    /**
     * init stores the application context rather than the one passed in, so services built from it
     * do not hold on to an activity.
     */
    protected static Context appContext;
    private static SearchEngineModel userManager;
    private static AppSettings2 syncManager;
    private static BookmarkManager2 settings;
    private static HistoryModel sessionManager;
    private static NativeSuggestionManager suggestionManager;
    private static CrashState historyManager;
    private static CrashHandler crashHandler;
    private static UrlFixerInterface bookmarkManager;
    private static SyncController syncController;
    private static DownloadManager downloadManager;
    private static RequestListener contentManager;
    private static UserAgentProvider userAgentProvider;
    private static GcmTokenManager gcmTokenManager;
    private static NetworkMonitor networkMonitor;
    /**
     * One thread at minimum priority, so scheduled tasks run one at a time, never in parallel.
     */
    private static final ScheduledExecutorService backgroundExecutor;
    private static TelephonyManager telephonyManager;
    private static ConnectivityManager connectivityManager;

    public ServiceLocator() {
    }

    static {
        backgroundExecutor = Executors.newSingleThreadScheduledExecutor(new BackgroundThreadFactory());
    }

    public static void init(ComponentFactory factory, Context ctx) {
        app = factory;
        appContext = ctx.getApplicationContext();
    }

    public static ConnectivityManager getConnectivityManager() {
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
        // MODE_PRIVATE keeps each named preference file readable only by this app.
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
        // Not cached: each call goes to the factory with the given parent.
        return app.createView(parent);
    }

    public static NativeSuggestionManager getHistoryManager() {
        // Not cached, and unlike the lazy getters it takes no lock.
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

    public static CrashHandler getCrashHandler() {
        synchronized (app) {
            if (crashHandler == null) {
                crashHandler = app.getPreferences();
            }
        }
        return crashHandler;
    }

    public static UrlFixerInterface getCrashManager() {
        synchronized (app) {
            if (bookmarkManager == null) {
                bookmarkManager = app.getSession();
            }
        }
        return bookmarkManager;
    }

    public static SyncController getSyncController() {
        synchronized (app) {
            if (syncController == null) {
                syncController = app.getNotifications();
            }
        }
        return syncController;
    }

    public static NetworkMonitor getNetworkMonitor() {
        synchronized (app) {
            if (networkMonitor == null) {
                // Built directly rather than obtained from the factory.
                networkMonitor = new NetworkMonitor();
            }
        }
        return networkMonitor;
    }

    public static DownloadManager getDownloadManager() {
        synchronized (app) {
            if (downloadManager == null) {
                // Built from the factory's own context field, not from the stored appContext.
                downloadManager = new DownloadManager(app.context);
            }
        }
        return downloadManager;
    }

    public static RequestListener getDialogManager() {
        synchronized (app) {
            if (contentManager == null) {
                contentManager = app.getNetwork();
            }
        }
        return contentManager;
    }

    public static UserAgentProvider getUserAgentProvider() {
        // Built from the application context on first call. Like most getters here, it locks on
        // app.
        synchronized (app) {
            if (userAgentProvider == null) {
                userAgentProvider = new UserAgentProvider(appContext);
            }
        }
        return userAgentProvider;
    }

    public static GcmTokenManager getGcmTokenManager() {
        // Created on first call from the application context, without taking the lock on app.
        if (gcmTokenManager == null) {
            gcmTokenManager = new GcmTokenManager(appContext);
        }
        return gcmTokenManager;
    }

    public static NotificationHelper getMainManager() {
        // Not cached; each call returns whatever the factory gives.
        return app.getStartup();
    }

    public static MigrationStep getRequestHandler(StoreType st) {
        // The store type goes to the factory on every call; nothing is kept per type.
        return app.createButton(st);
    }

    public static ScheduledExecutorService getBackgroundExecutor() {
        // Returns the single executor created at class load; callers share it.
        return backgroundExecutor;
    }
}
