/*
 * One history visit row holding the time, title, URL and grouping key read from the history store
 * when it is created; the values do not follow later changes to the store. Its group field points
 * back to the HistoryGroup that currently holds it.
 */
package unnamed;

public final class HistoryEntry2 implements HistoryItem2 {
    final String title;
    final String url;
    private final String key;
    final long time;
    final int id;
    public HistoryGroup group;

    /**
     * Builds an entry not tied to a history record, with id 0.
     */
    public HistoryEntry2(long time, String title, String url, String key) {
        this(0, time, title, url, key);
    }

    public HistoryEntry2(int historyId) {
        this(
                historyId,
                AppCore.instance.history.timeOf(historyId),
                AppCore.instance.history.titleOf(historyId),
                AppCore.instance.history.urlOf(historyId),
                AppCore.instance.history.keyOf(historyId)
        );
    }

    private HistoryEntry2(int historyId, long timestamp, String title, String url, String key) {
        this.id = historyId;
        this.time = timestamp;
        this.title = title;
        this.url = url;
        this.key = key;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int getType() {
        return HistoryRowType.ENTRY;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final void resetState() {
        // Called at the start of each rebuildItems so a stale group link does not outlive the
        // rebuild.
        this.group = null;
    }
}
