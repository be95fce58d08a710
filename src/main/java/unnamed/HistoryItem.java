/*
 * Chooser item view of one HistoryEntry: title and URL come from the entry, the referrer serves as
 * subtitle, and there is no icon.
 */
package unnamed;

final class HistoryItem implements ChooserItem {
    final HistoryProvider parent;
    final HistoryEntry entry;
    final int index;

    HistoryItem(HistoryProvider provider, HistoryEntry entry, int index) {
        this.parent = provider;
        this.entry = entry;
        this.index = index;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public final String getUrl() {
        return this.entry.url;
    }

    @Override
    public final String getTitle() {
        return this.entry.title;
    }

    @Override
    public final String getSubtitle() {
        return this.entry.referrer;
    }

    @Override
    public final int getId() {
        // The id is the entry's offset from the provider's index. With a provider index of 5,
        // entry 3 gives -2.
        return -this.parent.index + this.index;
    }

    @Override
    public final byte[] getIcon() {
        return null;
    }
}
