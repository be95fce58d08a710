package unnamed;

import com.opera.android.history.HistoryView;

/**
 * The history screen's state: its view and adapter while the view exists, and the listeners that
 * HistoryFragment registers and removes.
 */
public final class HistoryState {
    public HistoryView historyView;
    public HistoryAdapter adapter;
    public ClearCountCallback clearCountCallback;
    public HistoryChangeListener historyChangeListener;
    public DividerScrollListener dividerListener;
    /** Whether the usage hint is still to be shown over the list. */
    public boolean pendingHint;
}
