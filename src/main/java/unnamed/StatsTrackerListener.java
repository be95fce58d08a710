package unnamed;

/**
 * The task the core runs each time a page has loaded: it counts the page load.
 */
final class StatsTrackerListener extends NativeTask {
    private final StatsTracker tracker;

    private StatsTrackerListener(StatsTracker tracker) {
        this.tracker = tracker;
    }

    StatsTrackerListener(StatsTracker tracker, byte b) {
        this(tracker);
    }

    @Override
    public void run() {
        tracker.record(StatKind.TOTAL_PAGE_LOADS);
    }
}
