/*
 * Stores per-download flags in the private "downloads" SharedPreferences, keyed by file path. save
 * writes a small JSON object only when the download is autoOpen or stopping, and deletes the entry
 * otherwise. parse turns a stored string back into a JSONObject.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadStorage {

    public DownloadStorage(Context context) {
        this(context.getSharedPreferences("downloads", Context.MODE_PRIVATE));
    }

    private DownloadStorage(SharedPreferences prefs) {
        preferences = prefs;
    }

    public final void save(Download download) {
        final String path = download.file.getPath();
        // For example, autoOpen true and not stopping stores {"wifiOnly":true}, while both false
        // removes the key.
        boolean shouldStore = download.autoOpen || download.isStopping();
        if (shouldStore) {
            String serialized = toJson(download);
            // A null result from a JSONException also removes the entry, so no older value is left
            // behind.
            if (!TextUtils.isEmpty(serialized))
                preferences.edit().putString(path, serialized).apply();
            else
                remove2(path);
        } else {
            remove2(path);
        }
    }

    private void remove2(String path) {
        preferences.edit().remove(path).apply();
    }

    private static String toJson(Download dl) {
        try {
            JSONObject json = new JSONObject();
            if (dl.autoOpen)
                json.put("wifiOnly", true);
            if (dl.isStopping())
                json.put("pausedByUser", true);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parse(String json) {
        // Null, empty and malformed input all give null, so callers must check the result.
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public final SharedPreferences preferences;

}
