/*
 * Pair i lives at entries[2i] and entries[2i+1], so every lookup, write and removal works on pair
 * indexes and converts them with a shift. put, get, containsKey and remove all go through
 * indexOfKey's scan, and put appends new keys at the end. The key, value and entry views are
 * delegated to a CollectionMapAdapter built over this map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

/**
 * Small map that keeps its pairs in one array, key and value side by side, in insertion order.
 * Lookups scan the keys, so it suits maps of a few entries.
 */
public final class ArrayBackedMap extends AbstractMap {
    /** Keys at even indices, each followed by its value. */
    Object[] entries = new Object[8];
    /** The number of pairs in use. */
    int entryCount;
    /**
     * keySet, values and entrySet each return whatever this helper gives for this map.
     */
    private final MapCollectionHelper collections = new CollectionMapAdapter(this);

    /**
     * Returns a pair index, not an array index, or -1 when absent; for example pair 3's key is
     * read at slot 3 << 1 = 6.
     */
    final int indexOfKey(Object key) {
        for (int i = 0; i < this.entryCount; i++) {
            if (MapCollectionHelper.equal(this.entries[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first pair whose value matches, read at slot (i << 1) + 1; for example pair 3's
     * value is at slot 7.
     */
    final int indexOfValue(Object value) {
        for (int i = 0; i < this.entryCount; i++) {
            if (MapCollectionHelper.equal(this.entries[(i << 1) + 1], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Overwrites in place and returns the old value; index must be a pair index below entryCount.
     */
    final Object setValueAt(int index, Object value) {
        Object old = this.entries[(index << 1) + 1];
        this.entries[(index << 1) + 1] = value;
        return old;
    }

    /** Removes the pair at index; later pairs move down one place. */
    final Object removeAt(int index) {
        Object old = this.entries[(index << 1) + 1];
        // tail counts the array slots after the removed pair; with 4 pairs and index 1 it is (4 -
        // 1 - 1) << 1 = 4 slots, moved from slot 4 down to slot 2.
        int tail = (this.entryCount - index - 1) << 1;
        System.arraycopy(this.entries, (index + 1) << 1, this.entries, index << 1, tail);
        this.entryCount--;
        // After the shift the old last pair is still duplicated in the two slots past the new end;
        // nulling them keeps the unused slots null and drops the references.
        this.entries[this.entryCount << 1] = null;
        this.entries[(this.entryCount << 1) + 1] = null;
        return old;
    }

    @Override
    public final Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        // Grows when the new pair would not fit; with 4 pairs in 8 slots a fifth needs 10 > 8, so
        // the array doubles to 16 and only the used 8 slots are copied.
        if ((this.entryCount + 1) << 1 > this.entries.length) {
            Object[] grown = new Object[this.entries.length * 2];
            System.arraycopy(this.entries, 0, grown, 0, this.entryCount << 1);
            this.entries = grown;
        }
        this.entries[this.entryCount << 1] = key;
        this.entries[(this.entryCount << 1) + 1] = value;
        this.entryCount++;
        return null;
    }

    @Override
    public final Object get(Object key) {
        int index = indexOfKey(key);
        // Null both for a missing key and for a key mapped to null; containsKey tells them apart.
        return index >= 0 ? this.entries[(index << 1) + 1] : null;
    }

    @Override
    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public final Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @Override
    public final int size() {
        return this.entryCount;
    }

    @Override
    public final void clear() {
        // Clears only the used slots; the array keeps its length, so capacity never shrinks.
        for (int i = 0; i < this.entryCount << 1; i++) {
            this.entries[i] = null;
        }
        this.entryCount = 0;
    }

    @Override
    public final Set keySet() {
        return this.collections.getKeySet();
    }

    @Override
    public final Collection values() {
        return this.collections.getValues();
    }

    @Override
    public final Set entrySet() {
        return this.collections.getEntrySet();
    }
}
