package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads ad network adapters by class name, once each; an adapter whose class is not in the app
 * is null.
 */
public final class AdapterRegistry {
    private static final Map<String, AdapterCallback2> adapters = new HashMap<String, AdapterCallback2>();

    private AdapterRegistry() {
    }

    /** The adapter of the class, created with the context, or null when it is missing. */
    public static synchronized AdapterCallback2 getAdapter(Context context, String className) {
        if (adapters.containsKey(className)) {
            return adapters.get(className);
        }
        AdapterCallback2 adapter = null;
        try {
            Class<?> type = Class.forName(className);
            try {
                adapter = (AdapterCallback2) type.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                adapter = (AdapterCallback2) type.newInstance();
            }
        } catch (Exception | LinkageError e) {
            adapter = null;
        }
        adapters.put(className, adapter);
        return adapter;
    }
}
