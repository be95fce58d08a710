/*
 * Keeps HistoryEntry2 objects by history id so rebuildSections reuses them; removing an id makes
 * the next rebuild read that entry again.
 */
package unnamed;

import android.util.SparseArray;

final class EntryCache {
    final SparseArray entries = new SparseArray();

    private EntryCache() {
    }

    EntryCache(byte flag) {
        this();
    }

    final void removeEntry(int id) {
        this.entries.remove(id);
    }
}
