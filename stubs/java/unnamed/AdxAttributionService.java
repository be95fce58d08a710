// Stand-in for the AdX install/launch attribution SDK: it keeps the events it is sent, in order.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdxAttributionService {
    private static AdxAttributionService instance;

    private final List<String[]> events = new ArrayList<String[]>();

    private AdxAttributionService() {
    }

    /** The service, or null without a context. */
    public static synchronized AdxAttributionService getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new AdxAttributionService();
        }
        return instance;
    }

    /** Records an event: its name, key and extra data. */
    public synchronized void send(String name, String key, String data) {
        events.add(new String[] {name, key, data});
    }

    /** The events sent so far, each as {name, key, data}. */
    public synchronized List<String[]> getEvents() {
        return Collections.unmodifiableList(new ArrayList<String[]>(events));
    }
}
