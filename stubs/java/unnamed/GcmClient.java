// Stand-in for the push-messaging client library (GCM), which this build can't reach.
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Hands back a registration token for the sender ids it is given; with no network it fails as the
 * service does (SERVICE_NOT_AVAILABLE), and the caller retries.
 */
public final class GcmClient {
    private static GcmClient instance;
    private String token;

    private GcmClient() {}

    public static synchronized GcmClient getInstance(Context context) {
        if (instance == null) {
            instance = new GcmClient();
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("no sender ids");
        }
        NetworkInfo network = ServiceLocator.getConnectivityManager().getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        StringBuilder sb = new StringBuilder("gcm");
        for (String id : senderIds) {
            sb.append(':').append(id);
        }
        token = sb.toString() + ":" + Integer.toHexString(sb.toString().hashCode());
        return token;
    }

    public synchronized void unregister() throws IOException {
        token = null;
    }
}
