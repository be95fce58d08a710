/*
 * Row standing for several same-key entries of one day. addChild tracks the earliest and latest
 * child times and links each child back to the group; getId mixes the key's hash with the section
 * index, so the same key on different days normally gives different ids, which are matched against
 * HistoryAdapter.expandedIds.
 */
package unnamed;

import java.util.LinkedList;

public final class HistoryGroup implements HistoryItem2 {
    private final int sectionIndex;
    final String key;
    public boolean expanded;
    /**
     * Sentinels: after the first addChild both fields equal that child's time.
     */
    long latestTime = Long.MIN_VALUE;
    long earliestTime = Long.MAX_VALUE;
    public final LinkedList children = new LinkedList();

    public HistoryGroup(String key, int sectionIndex) {
        this.key = key;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public final int getId() {
        return (31 * this.key.hashCode()) + this.sectionIndex;
    }

    @Override
    public final int getType() {
        return HistoryRowType.GROUP;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    public final void addChild(HistoryItem2 item) {
        // Only HistoryEntry2 items are accepted; anything else fails the cast.
        HistoryEntry2 entry = (HistoryEntry2) item;
        long time = entry.time;

        if (time > this.latestTime) {
            this.latestTime = time;
        }

        if (time < this.earliestTime) {
            this.earliestTime = time;
        }

        entry.group = this;
        this.children.add(item);
    }

    @Override
    public final void resetState() {
        if (this.expanded) {
            this.expanded = false;
        }
    }
}
