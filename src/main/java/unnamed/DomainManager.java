/*
 * Singleton that reads a JSON object's "domains" map of name to integer weight into a sorted map
 * and answers prefix lookups over it. loadDomains also remembers the highest-weighted entry;
 * findDomainsWithPrefix walks the sorted keys starting at the prefix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DomainManager {
    private static String TAG = "DomainManager";
    private static DomainManager INSTANCE = new DomainManager();
    private final SortedMap domains = new TreeMap();
    private DomainEntry bestMatch;


    protected DomainManager() {
    }

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public final void loadDomains(String json) {
        // Only bestMatch is reset; the map is not cleared, so repeated loads merge, and a repeated
        // key replaces the older entry.
        this.bestMatch = null;
        try {
            JSONObject object = new JSONObject(json).getJSONObject("domains");
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int weight = object.getInt(key);
                DomainEntry entry = new DomainEntry(key, weight);
                // Strict comparison keeps the first entry seen when weights tie.
                if (this.bestMatch == null || this.bestMatch.weight < entry.weight) {
                    this.bestMatch = entry;
                }
                this.domains.put(key, entry);
            }
        } catch (JSONException e) {
            CommonHelpers.logError(TAG, "Failed to load domain data");
        }
    }

    public final List findDomainsWithPrefix(String prefix) {
        ArrayList matches = new ArrayList();
        // Keys sharing the prefix sit together at the head of the tail map, so the loop stops at
        // the first key that does not match: for "go", "go" and "google.com" are returned, and
        // "gz.com" ends the walk.
        Set entries = this.domains.tailMap(prefix).entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry)it.next();
            if (((String)next.getKey()).length() < prefix.length() || !((String)next.getKey()).startsWith(prefix)) break;
            matches.add(next.getValue());
        }
        return matches;
    }
}
