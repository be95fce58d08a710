/*
 * Gives an index-addressed map its three collection views, each made on first request and then
 * reused. Every view reads and writes through the abstract methods, so map changes show in the
 * views at once, and removals through a view change the map. Iteration walks indices 0 to
 * size()-1: column 0 yields keys, column 1 values, and column -1 yields one IndexEntry per index.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The key set, values and entry set of an index-based map, as live views. Subclasses give access
 * to the map's pairs by index; column 0 is the key and column 1 the value.
 */
abstract class MapCollectionHelper {
    /**
     * Each view is created lazily by its getter below and then kept, so repeated calls return the
     * same object.
     */
    private Set keySet;
    private Collection values;
    private Set entrySet;

    protected abstract int size();

    protected abstract Object getColumn(int index, int column);

    /**
     * Callers treat any negative result as "absent" and any result >= 0 as a usable index.
     */
    protected abstract int indexOf(Object key);

    /**
     * As with indexOf, a negative result means the value is absent.
     */
    protected abstract int indexOfValue(Object value);

    protected abstract Map getMap();

    protected abstract void put(Object key, Object value);

    protected abstract Object setValue(int index, Object value);

    protected abstract void removeAt(int index);

    protected abstract void clear();

    final Set getKeySet() {
        if (this.keySet == null) {
            this.keySet = new KeySet();
        }
        return this.keySet;
    }

    final Collection getValues() {
        if (this.values == null) {
            this.values = new Values();
        }
        return this.values;
    }

    final Set getEntrySet() {
        if (this.entrySet == null) {
            this.entrySet = new EntrySet();
        }
        return this.entrySet;
    }

    /** Walks one column by index; remove deletes the current pair. */
    private final class ColumnIterator implements Iterator {
        private final int column;
        private int index;
        private boolean canRemove;

        ColumnIterator(int column) {
            this.column = column;
        }

        @Override
        public boolean hasNext() {
            // size() is re-read on every call, so pairs removed during iteration shorten the walk.
            return this.index < size();
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Column -1 serves the entry set: a new IndexEntry bound to this index is returned
            // instead of a copied pair.
            Object result = this.column < 0 ? new IndexEntry(this.index) : getColumn(this.index, this.column);
            this.index++;
            this.canRemove = true;
            return result;
        }

        @Override
        public void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException();
            }
            // Steps back to the pair just returned before removing it. For example, after next()
            // returned index 2, index is 3; remove sets it to 2 and deletes there, so the
            // following next() reads whatever now sits at 2.
            this.index--;
            removeAt(this.index);
            // Cleared so that a second remove without a next() in between throws
            // IllegalStateException.
            this.canRemove = false;
        }
    }

    /** The pair at one index, read and written through the map. */
    private final class IndexEntry implements Map.Entry {
        /**
         * Bound to an index, not a key, so after removals it may name a different pair.
         */
        private final int index;

        IndexEntry(int index) {
            this.index = index;
        }

        @Override
        public Object getKey() {
            return getColumn(this.index, 0);
        }

        @Override
        public Object getValue() {
            return getColumn(this.index, 1);
        }

        @Override
        public Object setValue(Object value) {
            return MapCollectionHelper.this.setValue(this.index, value);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) other;
            return equal(getKey(), entry.getKey()) && equal(getValue(), entry.getValue());
        }

        @Override
        public int hashCode() {
            Object key = getKey();
            Object value = getValue();
            // Key hash XOR value hash, with null counting as 0, so that it agrees with equals
            // above for equal pairs.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }
    }

    private final class KeySet extends AbstractSet {
        @Override
        public Iterator iterator() {
            return new ColumnIterator(0);
        }

        @Override
        public int size() {
            return MapCollectionHelper.this.size();
        }

        @Override
        public boolean contains(Object key) {
            return indexOf(key) >= 0;
        }

        @Override
        public boolean remove(Object key) {
            int index = indexOf(key);
            if (index < 0) {
                return false;
            }
            removeAt(index);
            return true;
        }

        @Override
        public void clear() {
            MapCollectionHelper.this.clear();
        }
    }

    /**
     * remove is inherited from AbstractCollection, which finds the value by iterating and deletes
     * it through ColumnIterator.remove.
     */
    private final class Values extends AbstractCollection {
        @Override
        public Iterator iterator() {
            return new ColumnIterator(1);
        }

        @Override
        public int size() {
            return MapCollectionHelper.this.size();
        }

        @Override
        public boolean contains(Object value) {
            return indexOfValue(value) >= 0;
        }

        @Override
        public void clear() {
            MapCollectionHelper.this.clear();
        }
    }

    private final class EntrySet extends AbstractSet {
        @Override
        public Iterator iterator() {
            return new ColumnIterator(-1);
        }

        @Override
        public int size() {
            return MapCollectionHelper.this.size();
        }

        /**
         * A pair already present returns false. A known key with another value is overwritten:
         * with the map {a=1}, adding a=2 calls put(a, 2) and returns true. Objects that aren't
         * entries fail the cast.
         */
        @Override
        public boolean add(Object object) {
            Map.Entry entry = (Map.Entry) object;
            int index = indexOf(entry.getKey());
            if (index >= 0 && equal(getColumn(index, 1), entry.getValue())) {
                return false;
            }
            put(entry.getKey(), entry.getValue());
            return true;
        }

        @Override
        public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) object;
            int index = indexOf(entry.getKey());
            // Looks up the key, then compares the values: a=1 is contained in {a=1}, but a=2
            // isn't.
            return index >= 0 && equal(getColumn(index, 1), entry.getValue());
        }

        @Override
        public void clear() {
            MapCollectionHelper.this.clear();
        }
    }

    /**
     * Null-tolerant equality shared by the entries and the entry set.
     */
    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
