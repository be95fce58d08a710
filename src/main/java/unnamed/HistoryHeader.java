/*
 * Day header row; its null key keeps it out of grouping, and its id is the label's hash, so
 * headers with equal labels share an id.
 */
package unnamed;

public final class HistoryHeader implements HistoryItem2 {
    public final String label;

    public HistoryHeader(String label) {
        this.label = label;
    }

    @Override
    public final int getId() {
        return this.label.hashCode();
    }

    @Override
    public final int getType() {
        return HistoryRowType.HEADER;
    }

    @Override
    public final String getKey() {
        return null;
    }

    @Override
    public final void resetState() {
    }
}
