/*
 * A list that computes removals as a ListDiff, applies one back, and notifies data-set observers.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.Collection;

public interface DiffableList {
    ListDiff diff(Collection toRemove);
    void apply(ListDiff diff);
    void registerDataSetObserver(DataSetObserver observer);
}
