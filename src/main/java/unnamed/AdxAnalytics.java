package unnamed;

import android.content.Context;

/**
 * Sends install and launch attribution events to the AdX attribution service.
 */
final class AdxAnalytics {
    private AdxAnalytics() {
    }

    /** The attribution service, or null while it can't be reached. */
    static AdxAttributionService getTracker(Context context) {
        return AdxAttributionService.getInstance(context);
    }

    /** Sends an event, e.g. "Launch" or "DeepLinkLaunch" with its ADXID as key. */
    static void sendEvent(Context context, String name, String key, String data) {
        AdxAttributionService tracker = getTracker(context);
        if (tracker != null) {
            tracker.send(name, key, data);
        }
    }

    /** Sends the install event, telling a fresh install from an upgrade. */
    static void sendInstall(Context context, boolean upgrade) {
        sendEvent(context, upgrade ? "Upgrade" : "Install", "", "");
    }
}
