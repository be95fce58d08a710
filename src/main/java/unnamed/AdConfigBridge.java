package unnamed;

import android.content.SharedPreferences;

/**
 * Receives the ad configuration from the browser core and keeps it in the DISCOVER_ADS
 * preferences, where AppCore and AdManager read it.
 */
final class AdConfigBridge {
    private AdConfigBridge() {
    }

    AdConfigBridge(byte unused) {
        this();
    }

    /** Stores a new configuration: its version and the ad app and zone ids (null: none). */
    @RetainedAnnotation
    final void onConfig(int version, String appId, String zoneId) {
        SharedPreferences.Editor editor = ServiceLocator.getSharedPreferences(PreferenceFile.DISCOVER_ADS).edit();
        editor.putInt("channel.version", version);
        editor.putString("channel.app_id", appId);
        editor.putString("channel.zone_id", zoneId);
        editor.apply();
    }
}
