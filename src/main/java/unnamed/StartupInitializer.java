/*
 * Runs application startup. It fills the settings defaults, upgrades stored settings, sets up
 * locale and database repair, and then hands heavier work to AdScheduler as deferred runnables.
 * Each inner runnable wraps one later step: native library, app core and stats setup, library path
 * and session setup, push content, or AdX tracking. AdScheduler.signal calls mark progress points,
 * and the deferred steps signal again when they finish. The EULA signal is sent at once if the
 * EULA was already accepted, and otherwise by a scheduled runnable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.opera.android.crashhandler.CrashExtrasProvider;

public class StartupInitializer extends AppInitializer {
    protected StartupInitializer(Context appContext, ComponentFactory initializerState) {
        super(appContext, initializerState);
    }

    @Override
    public void initialize() {
        final Context context = appContext;

        super.initialize();
        ServiceLocator.getNetworkMonitor().startListening();

        SettingsManager settings = AppSettings.get();
        settings.preferences = ServiceLocator.getSharedPreferences(PreferenceFile.SETTINGS);
        // A fresh Bundle is filled in full before any of the settings reads that follow.
        settings.defaults = new Bundle();

        // Default settings
        settings.defaults.putInt("eula_accepted", 0);
        settings.defaults.putInt("version_code", 0);
        // Choice constants are stored shifted down by one; for example, a phone layout stores
        // ViewMode.PHONE - 1. The other pref constants below follow the same -1 pattern.
        settings.defaults.putInt("app_layout", (Dimens.isTablet() ? ViewMode.TABLET : ViewMode.PHONE) - 1);
        // Defaults to 0 where ActivityHelper reports that compression is disabled, and 1
        // otherwise.
        settings.defaults.putInt("compression", ActivityHelper.disablesCompression() ? 0 : 1);
        settings.defaults.putInt("accept_cookies", CookiePref.ACCEPT - 1);
        settings.defaults.putInt("geolocation", 1);
        settings.defaults.putInt("javascript", 1);
        // Enum-typed defaults store ordinal() instead of using the -1 shift.
        settings.defaults.putInt("image_mode", ImageLoadSetting.HIGH.ordinal());
        settings.defaults.putInt("user_agent", UserAgentPref.MOBILE - 1);
        settings.defaults.putInt("block_popups", 1);
        settings.defaults.putInt("tab_disposition", NetworkState2.NEW_TAB - 1);
        settings.defaults.putString("install_referrer", "");
        settings.defaults.putInt("text_wrap", 1);
        // These keys are present in the defaults but hold a null array.
        settings.defaults.putStringArray("geolocation_allow_list", null);
        settings.defaults.putStringArray("geolocation_deny_list", null);
        settings.defaults.putStringArray("user_media_allow_list", null);
        settings.defaults.putStringArray("user_media_deny_list", null);
        settings.defaults.putStringArray("discover_removed_category_list", null);
        settings.defaults.putInt("night_mode", 0);
        settings.defaults.putInt("night_mode_sunset", 0);
        settings.defaults.putFloat("night_mode_brightness", 0.4f);
        settings.defaults.putString("discover_selected_category", "top");
        settings.defaults.putString("discover_selected_country", "");
        settings.defaults.putString("discover_selected_language", "");
        settings.defaults.putString("installation_id", "");
        settings.defaults.putInt("push_content_succeeded", 0);
        settings.defaults.putInt("downloads_disposition", DispositionKind.ASK - 1);
        // Resolved at each startup from the current download directory.
        settings.defaults.putString("downloads_location",
                FileUtils.getDownloadDirectory().getAbsolutePath());
        settings.defaults.putString("turbo_client_id", "");
        settings.defaults.putLong("turbo_compressed_bytes", 0);
        settings.defaults.putLong("turbo_uncompressed_bytes", 0);
        settings.defaults.putInt("obml_text_size", FontSize.MEDIUM.ordinal());
        settings.defaults.putInt("obml_single_column_view", 0);
        settings.defaults.putInt("obml_protocol", 1);
        settings.defaults.putInt("fullscreen",
                AdFilter.isFullscreenDefault() ? FullscreenPref.ON - 1 : FullscreenPref.OFF - 1);
        settings.defaults.putInt("start_page_tabs", TabsPref.ENABLED - 1);
        settings.defaults.putStringArray("data_savings_history", null);
        settings.defaults.putString("branding", "");
        settings.defaults.putInt("ga_usage_statistics", 1);
        settings.defaults.putInt("feeds", FeedsPref.ENABLED - 1);
        settings.defaults.putInt("install_beta_dialog_shown", 0);

        // A missing version reads as 0, so a fresh install also runs upgradeFrom(0) unless
        // CURRENT_VERSION is 0.
        int ver = settings.preferences.getInt("settings_version_key", 0);
        if (ver != SettingsManager.CURRENT_VERSION) {
            // The new version is stored before upgradeFrom runs.
            settings.edit().putInt("settings_version_key", SettingsManager.CURRENT_VERSION).apply();
            settings.upgradeFrom(ver);
        }
        settings.fallbackCount = settings.getInt("version_code");

        // An installation id is generated only while the stored one is empty.
        if (TextUtils.isEmpty(settings.getString("installation_id"))) {
            settings.generateInstallationId();
        }

        AdScheduler.signal(2);
        LanguagePackManager.load(context);

        Resources res = context.getResources();
        // Runs only on API 18 and below. The field is a single LongSparseArray up to API 17 and an
        // array of two at API 18. Any reflection failure is swallowed and startup continues.
        if (Build.VERSION.SDK_INT <= 18) {
            // Clear the preloaded drawables cache through reflection.
            try {
                if (Build.VERSION.SDK_INT <= 17) {
                    ((LongSparseArray) ActivityHelper.getFieldValue(res, "sPreloadedDrawables")).clear();
                } else {
                    LongSparseArray<?>[] sPreloadedDrawables =
                            (LongSparseArray<?>[]) ActivityHelper.getFieldValue(res, "sPreloadedDrawables");
                    sPreloadedDrawables[0].clear();
                    sPreloadedDrawables[1].clear();
                }
            } catch (Throwable tr) {
                // ignore.
            }
        }

        // Setup Discover locale
        DiscoverLocale discoverLocale = DiscoverLocale.getInstance();
        EventBus.register(new LocaleListener(discoverLocale, (byte) 0));
        discoverLocale.applyPreferences();

        ActivityHelper.repairDatabaseIfNeeded(context);

        // Schedule deferred startup tasks
        AdScheduler.signal(4);
        // The steps from here on run later through AdScheduler, not inside initialize.
        AdScheduler.schedule(new ObmlStatsRunnable(), 375);
        AdScheduler.schedule(new DeferredInitRunnable(), 8321);
        AdScheduler.schedule(new ResourcesInitRunnable(), 128);
        AdScheduler.schedule(new AdxInitRunnable(), 128);

        // An accepted EULA signals 256 now; otherwise EulaAcceptedRunnable sends the same signal
        // later.
        if (AppSettings.get().getBoolean("eula_accepted")) {
            AdScheduler.signal(256);
        } else {
            AdScheduler.schedule(new EulaAcceptedRunnable(), 519, 100);
        }
    }

    /**
     * Load native libraries.
     *
     * @param context The Android Context
     * @see #initObmlStats(Context)
     */
    protected void loadNativeLibraries(Context context) {
        // Loads the om library before AdPlatform.init. Subclasses may override this, and
        // initObmlStats calls it inside its UnsatisfiedLinkError handler.
        NativeLibraryManager.loadLibrary("om");
        AdPlatform.init(context);
    }

    private final class ObmlStatsRunnable implements Runnable {
        @Override
        public final void run() {
            initObmlStats(appContext);
        }
    }

    /**
     * Setup OBML stats.
     */
    protected final void initObmlStats(final Context context) {
        ObmlStatsStore statsHolder = ObmlStatsStore.getInstance();
        SharedPreferences prefs = ServiceLocator.getSharedPreferences(PreferenceFile.OBML_STATS);
        // Each StatKind's count is loaded from preferences keyed by kind.toString(), defaulting to
        // 0, into the slot that StatKind.indexOf gives.
        for (StatKind kind : StatKind.values()) {
            int i = StatKind.indexOf(kind);
            statsHolder.counts[i] = prefs.getInt(kind.toString(), 0);
        }
        // The editor is kept on the store for later writes, and the event handler is registered
        // only after the counts are loaded.
        statsHolder.editor = prefs.edit();
        EventBus.register(new ObmlStatsEventHandler(statsHolder, (byte) 0));

        // Initialize browser stuff
        try {
            // This will trigger the loading of the om lib
            loadNativeLibraries(context);

            // Initialize application core and browser view controller
            AppCore.init(context);
            BrowserViewController.initialize(context);
        } catch (UnsatisfiedLinkError e) {
            // A failed native load sets the crash dump limit and rethrows the error, so startup
            // still stops.
            CrashExtrasProvider.setDumpLimit();
            throw e;
        }

        ThemeRegistry.init(context.getResources());

        // Listen for chrome events
        ChromeEventRouter events = ChromeEventRouter.getInstance();
        // core and listener are set before the listener is added. The existing chrome ids are then
        // replayed, so chrome present before registration still reaches onChromeAdded.
        events.core = AppCore.instance;

        events.listener = new ChromeListener(events, (byte) 0);
        AppCore.instance.core.addListener(events.listener);

        int[] chrome = AppCore.instance.core.getChromeIds();
        for (int i = 0; i < chrome.length; ++i) {
            // The second argument counts down: with 3 ids, i = 0, 1 and 2 pass 2, 1 and 0.
            events.onChromeAdded(chrome[i], chrome.length - 1 - i, false);
        }

        // Setup back end for managing search engines
        SearchEngineStore engineStore = SearchEngineStore.getInstance();
        AppCore.instance.core.addListener(engineStore.observer);
        // The observer is added before reload runs.
        engineStore.reload();

        StatsTracker statsTracker = StatsTracker.getInstance();
        AppCore.instance.core.addListener(new StatsTrackerListener(statsTracker, (byte) 0));

        AdFilter.load();

        LookupCache.instance = new AuthRequestAdapter();

        // Signals 128 after every step above has run.
        AdScheduler.signal(128);
    }

    private final class DeferredInitRunnable implements Runnable {
        @Override
        public final void run() {
            // Sets the library path, then settings, then sessions, and signals 32768 at the end.
            String path = NativeLibraryManager.getInstance().getMainLibFile().getAbsolutePath();
            AppCore.setLibraryPath(path);
            ServiceLocator.getSettings().onContextReady(appContext);
            ServiceLocator.getSessionManager().init(appContext);
            AdScheduler.signal(32768);
        }
    }

    private final class EulaAcceptedRunnable implements Runnable {
        @Override
        public final void run() {
            AdScheduler.signal(256);
        }
    }

    private final class ResourcesInitRunnable implements Runnable {
        @Override
        public final void run() {
            PushContentManager.handlePushContent(appContext.getResources());
        }
    }

    private final class AdxInitRunnable implements Runnable {
        @Override
        public final void run() {
            // AdxTracker.init uses AppCore.instance.core.
            AdxTracker.init(appContext);
        }
    }
}
