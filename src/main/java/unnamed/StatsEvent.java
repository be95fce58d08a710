package unnamed;

/**
 * Posted when a usage statistic changes: its kind and new count.
 */
public final class StatsEvent {
    public final StatKind kind;
    public final int value;

    public StatsEvent(StatKind kind, int value) {
        this.kind = kind;
        this.value = value;
    }
}
