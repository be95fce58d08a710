package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache. Each entry counts as sizeOf(value) (1 unless overridden) against
 * the limit given at construction; entries pushed out, replaced or removed are passed to
 * onEntryRemoved, with evicted true only for those pushed out by the limit.
 */
public class EvictingCache {
    private final LinkedHashMap map = new LinkedHashMap(0, 0.75f, true);
    private final int maxSize;
    private int size;

    public EvictingCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public final Object get(Object key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    public final Object put(Object key, Object value) {
        Object previous;
        synchronized (this) {
            size += sizeOf(value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(previous);
            }
        }
        if (previous != null) {
            onEntryRemoved(false, key, previous);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final Object remove(Object key) {
        Object previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(previous);
            }
        }
        if (previous != null) {
            onEntryRemoved(false, key, previous);
        }
        return previous;
    }

    /** Evicts least recently used entries until the total size is at most limit. */
    public final void trimToSize(int limit) {
        while (true) {
            Object key;
            Object value;
            synchronized (this) {
                if (size <= limit || map.isEmpty()) {
                    return;
                }
                Iterator it = map.entrySet().iterator();
                Map.Entry eldest = (Map.Entry) it.next();
                key = eldest.getKey();
                value = eldest.getValue();
                it.remove();
                size -= sizeOf(value);
            }
            onEntryRemoved(true, key, value);
        }
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    protected int sizeOf(Object value) {
        return 1;
    }

    protected void onEntryRemoved(boolean evicted, Object key, Object oldValue) {
    }
}
