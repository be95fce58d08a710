/*
 * Data-set observer that refreshes the history list view through HistoryAdapterView.refreshOf,
 * reacting the same way to a change and to an invalidation.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.history.HistoryAdapterView;

public final class HistoryDataObserver extends DataSetObserver {
    final HistoryAdapterView view;

    private HistoryDataObserver(HistoryAdapterView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored.
     */
    public HistoryDataObserver(HistoryAdapterView view, byte flag) {
        this(view);
    }

    @Override
    public final void onInvalidated() {
        HistoryAdapterView.refreshOf(this.view);
    }

    @Override
    public final void onChanged() {
        HistoryAdapterView.refreshOf(this.view);
    }
}
