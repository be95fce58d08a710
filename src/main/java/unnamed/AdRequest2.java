/*
 * load() passes this request to AdLoadTask, which calls requestAd() off the main thread.
 * requestAd() returns a ParsedResponse whose json is set only for a 200 answer with a JSON object
 * body. Its error is NO_ADS for a 204 answer. It is REQUEST_FAILED for a null URL, any other
 * status, or an I/O or JSON failure.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One load of JSON ads from an ad URL; the result goes to listener on the main thread.
 */
final class AdRequest2 {
    final Context context;
    final String url;
    final AdLoadListener listener;

    AdRequest2(Context context, String url, AdLoadListener listener) {
        // Keeps the application context rather than the given one, so a running load holds no
        // activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.listener = listener;
    }

    /** Starts the load. */
    final void load() {
        new AdLoadTask(this).execute();
    }

    /** Fetches and parses the response; on the load's background thread. */
    final ParsedResponse requestAd() {
        ParsedResponse response = new ParsedResponse();
        if (url == null) {
            response.error = AdError.REQUEST_FAILED;
            return response;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that times out throws an IOException, which is reported as
            // REQUEST_FAILED.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            try {
                int status = connection.getResponseCode();
                // 204 means the server has no ad, which is reported apart from a failed request.
                if (status == HttpURLConnection.HTTP_NO_CONTENT) {
                    response.error = AdError.NO_ADS;
                    return response;
                }
                if (status != HttpURLConnection.HTTP_OK) {
                    response.error = AdError.REQUEST_FAILED;
                    return response;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buf)) != -1;) {
                    out.write(buf, 0, n);
                }
                in.close();
                // The body is decoded as UTF-8; text that is not a JSON object throws a
                // JSONException.
                response.json = new JSONObject(out.toString("UTF-8"));
            } finally {
                // Disconnects on every path, including the early returns for 204 and the other
                // statuses.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            response.json = null;
            response.error = AdError.REQUEST_FAILED;
        }
        return response;
    }
}
