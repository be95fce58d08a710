package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad tracking event, queued in EventQueue: what happened and when.
 */
public final class AdEvent {
    public final String name;
    public final long timeMillis;

    public AdEvent(String name) {
        this.name = name;
        this.timeMillis = System.currentTimeMillis();
    }

    /** The event as {"name": ..., "time": milliseconds since the epoch}. */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("time", this.timeMillis);
        } catch (JSONException e) {
            // Only thrown for non-finite numbers, which a long never is.
            throw new AssertionError(e);
        }
        return json;
    }
}
