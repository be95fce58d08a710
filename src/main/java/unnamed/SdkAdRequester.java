/*
 * Builds a GET URL from the server property, the format, the index and every non-null argument,
 * then fetches it with HttpURLConnection using 15-second connect and read timeouts and returns the
 * body as UTF-8 text. No property, no network, a status other than 200, an IOException or an empty
 * body each give null, so callers check only for null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Asks the ad server for an ad and returns its XML answer, or null when there is none. The
 * server is named by the system property "ad.server.url"; without it there is no ad.
 */
public final class SdkAdRequester {

    public final String requestAd(AdFormat format, Context context, String partnerId, String siteId,
            Map params, String zoneId, String appId, int index, String tag, String option) {
        String server = System.getProperty("ad.server.url");
        if (server == null || !NetworkUtils2.isNetworkAvailable(context)) {
            return null;
        }
        // The format is lower-cased with Locale.US so the device's locale cannot change its
        // letters.
        Uri.Builder uri = Uri.parse(server).buildUpon()
                .appendQueryParameter("format", format.name().toLowerCase(java.util.Locale.US))
                .appendQueryParameter("index", Integer.toString(index));
        append(uri, "partner_id", partnerId);
        append(uri, "site_id", siteId);
        append(uri, "zone_id", zoneId);
        append(uri, "app_id", appId);
        append(uri, "tag", tag);
        append(uri, "option", option);
        // Keys and values go through String.valueOf, so a null map value is sent as the text
        // "null" instead of being left out like a null named argument.
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                append(uri, String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // The finally block disconnects on every return inside it, including the early null
            // for a status other than 200.
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1;) {
                    out.write(buf, 0, n);
                }
                in.close();
                String body = out.toString("UTF-8");
                // An empty body counts as no ad.
                return body.length() > 0 ? body : null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null values are skipped, so absent arguments add no parameter to the query.
     */
    private static void append(Uri.Builder uri, String key, String value) {
        if (value != null) {
            uri.appendQueryParameter(key, value);
        }
    }
}
