/*
 * Immutable holder of a kind, level, label and target; it does nothing beyond storing the
 * constructor arguments.
 */
package unnamed;

public final class HistoryRecord {
    public final int kind;
    public final int level;
    public final String label;
    public final HistoryTarget target;

    public HistoryRecord(int kind, int level, String label, HistoryTarget target) {
        this.kind = kind;
        this.level = level;
        this.label = label;
        this.target = target;
    }
}
