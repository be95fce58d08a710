package unnamed;

/**
 * Rebuilds the history list when the stored history changes, and reports the new row count.
 */
public final class HistoryChangeListener implements BrowsingHistory.Listener {
    final HistoryState state;

    private HistoryChangeListener(HistoryState state) {
        this.state = state;
    }

    HistoryChangeListener(HistoryState state, byte flag) {
        this(state);
    }

    @Override
    public final void onHistoryChanged() {
        HistoryAdapter adapter = state.adapter;
        if (adapter == null) {
            return;
        }
        // Cached entries may have been removed from the store, so the cache is rebuilt too.
        adapter.entryCache.entries.clear();
        adapter.rebuildSections(true);
        if (state.clearCountCallback != null) {
            state.clearCountCallback.onCountChanged(adapter.getCount());
        }
    }
}
