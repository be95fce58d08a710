/*
 * Chooser model over a HistoryStore. It wraps each requested entry in a HistoryItem and reports
 * the store's current index as the selection.
 */
package unnamed;

public final class HistoryProvider implements ChooserModel {
    final TabController tab;
    final int index;
    final HistoryStore history;

    public HistoryProvider(TabController controller, int index, HistoryStore history) {
        this.tab = controller;
        this.index = index;
        this.history = history;
    }

    @Override
    public final int getCount() {
        // The count is the index given at construction, not the size of the store's list.
        return this.index;
    }

    @Override
    public final ChooserItem getItem(int index) {
        HistoryEntry entry = (HistoryEntry) this.history.entries.get(index);
        return new HistoryItem(this, entry, index);
    }

    @Override
    public final int getSelectedIndex() {
        return this.history.currentIndex;
    }
}
