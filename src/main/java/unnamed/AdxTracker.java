/*
 * Sends AdX install, launch and deep-link events through AdxAnalytics once the app core has
 * started. init stores the context, deep-link host and preferences, registers a focus hook that
 * re-runs maybeLaunch, and tries a launch at once. Events go into a map keyed by type and are
 * flushed immediately; while AdxAnalytics has no tracker, flushEvents reposts itself every second
 * on the main looper. Static flags limit the install event and the launch event to one send per
 * process, and a stored counter caps launch sends.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks AdX launch events and sends them once the tracker is available.
 */
public final class AdxTracker {
    /**
     * App context used in the app.
     * <p>
     * About leak warnings: the app context is valid for the entire lifetime of the process,
     * so there will be no leak.
     * </p>
     */
    @SuppressWarnings("StaticFieldLeak")
    private static Context appContext;

    /**
     * Set by sendUpgradeEvent, so the install event is sent once per process whether maybeLaunch
     * or handleIntent triggers it.
     */
    private static boolean upgradeChecked;
    /**
     * Set only when a Launch is actually sent, so a launch still waiting on the tracker can be
     * queued again.
     */
    private static boolean launchSent;

    /**
     * Host required on deep links: the package name plus ".adx". It is set in init, which
     * handleIntent depends on.
     */
    private static String adxHost;

    private static SharedPreferences prefs;

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds at most one value per event type, so a second DeepLinkLaunch before a flush replaces
     * the first ADXID.
     */
    private static final Map<AdxEvent, String> pendingEvents = new HashMap<>();
    private static final Runnable flushRunnable = new AdxFlushRunnable();

    private static final NativeFocusHandler launchListener = new AdxLaunchCheck();

    /**
     * Initializes the tracker and queues the launch event if needed.
     *
     * @param context The context.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();

        adxHost = appContext.getPackageName() + ".adx";

        prefs = ServiceLocator.getSharedPreferences(PreferenceFile.ADX);
        // Written only once, so later runs keep the first answer; a first init on a run that is
        // not the app's first run counts as an upgrade.
        if (!prefs.contains("adx_is_client_upgrade")) {
            boolean clientUpgrade = !AppSettings.get().isFirstRun();
            prefs.edit().putBoolean("adx_is_client_upgrade", clientUpgrade).apply();
        }

        AppCore.instance.core.addListener(launchListener);

        maybeLaunch();
    }

    /**
     * Check if we might be able to send the launch event.
     */
    static void maybeLaunch() {
        if (!isStarted()) {
            return;
        }

        // With feature 0 on, a stored send count of 3 or more stops here. For example, a count of
        // 2 continues and a count of 3 returns.
        if (isRemoteEnabled() && launchLimitReached()) {
            return;
        }
        boolean adxInstall = true;
        // With feature 1 on, only installs whose utm_campaign referrer starts with "ADX" continue;
        // an empty campaign stops. With it off, every install passes.
        if (isMobileEnabled()) {
            String campaign = AppSettings.get().getReferrerParam("utm_campaign");
            adxInstall = !TextUtils.isEmpty(campaign) && campaign.startsWith("ADX");
        }
        if (!adxInstall) {
            return;
        }

        if (!upgradeChecked) {
            sendUpgradeEvent();
        }

        if (!launchSent) {
            queueEvent(AdxEvent.Launch, "");
        }
    }

    private static boolean launchLimitReached() {
        final long SDA_LIMIT = 3;
        long currentCount = prefs.getLong("adx_launch_send_count", 0);
        return currentCount >= SDA_LIMIT;
    }

    private static boolean isMobileEnabled() {
        return AppCore.instance.core.isFeatureEnabled(1);
    }

    private static boolean isRemoteEnabled() {
        return AppCore.instance.core.isFeatureEnabled(0);
    }

    private static boolean isStarted() {
        return AppCore.instance.core.isStarted();
    }

    private static void queueEvent(AdxEvent event, String key) {
        pendingEvents.put(event, key);
        flushEvents();
    }

    static void flushEvents() {
        // Cancels any posted retry, so at most one delayed flush is pending.
        handler.removeCallbacks(flushRunnable);

        if (AdxAnalytics.getTracker(appContext) != null) {
            for (Map.Entry<AdxEvent, String> entry : pendingEvents.entrySet()) {
                AdxEvent event = entry.getKey();
                switch (event) {
                    case Launch:
                        // Checked again because the count may have grown since queuing; a skipped
                        // Launch entry is still cleared below.
                        if (isRemoteEnabled() && launchLimitReached()) {
                            continue;
                        }
                        String key = entry.getValue();
                        if (!launchSent) {
                            AdxAnalytics.sendEvent(appContext, "Launch", key, "");
                            long currentCount = prefs.getLong("adx_launch_send_count", 0);
                            prefs.edit().putLong("adx_launch_send_count", currentCount + 1).apply();
                            launchSent = true;
                        }
                        break;

                    case DeepLinkLaunch:
                        AdxAnalytics.sendEvent(appContext, "DeepLinkLaunch", entry.getValue(), "");
                        break;

                    default:
                }
            }
            // Entries are removed only on this path; otherwise they stay for the next retry.
            pendingEvents.clear();
        } else {
            handler.postDelayed(flushRunnable, 1000);
        }
    }

    private static void sendUpgradeEvent() {
        AdxAnalytics.sendInstall(appContext, prefs.getBoolean("adx_is_client_upgrade", false));
        upgradeChecked = true;
    }

    /**
     * Checks an Intent for the data needed to send an adx launch event.
     *
     * @param intent The Intent.
     * @return True if it found data and queued an event, false otherwise.
     */
    public static boolean handleIntent(Intent intent) {
        if (intent == null || intent.getData() == null || !isStarted()) {
            return false;
        }

        Uri intentData = intent.getData();
        String key = UrlUtils.getQueryParameter(intentData, "ADXID");
        if (TextUtils.isEmpty(key) || !"adx".equals(intent.getScheme()) ||
                !adxHost.equals(intentData.getHost())) {
            return false;
        }

        if (!upgradeChecked) {
            sendUpgradeEvent();
        }
        queueEvent(AdxEvent.DeepLinkLaunch, key);

        return true;
    }
}
