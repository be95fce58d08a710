package unnamed;

import android.content.SharedPreferences;

/**
 * What the ad side keeps of the user's activity, in the Discover ads preferences: the number of
 * completed downloads.
 */
public final class AdPrefsProvider {
    private AdPrefsProvider() {
    }

    public static void onDownloadCompleted() {
        SharedPreferences prefs = ServiceLocator.getSharedPreferences(PreferenceFile.DISCOVER_ADS);
        prefs.edit().putInt("downloads.completed", prefs.getInt("downloads.completed", 0) + 1).apply();
    }
}
