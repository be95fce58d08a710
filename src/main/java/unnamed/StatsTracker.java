package unnamed;

/**
 * Counts usage statistics on top of the stored counts and posts each new count as a StatsEvent.
 */
public final class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();

    private StatsTracker() {
    }

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    void record(StatKind kind) {
        EventBus.post(new StatsEvent(kind, ObmlStatsStore.getInstance().counts[StatKind.indexOf(kind)] + 1));
    }
}
