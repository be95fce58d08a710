package unnamed;

/**
 * Keeps each posted statistic in the store and writes it to the stats preferences.
 */
final class ObmlStatsEventHandler {
    private final ObmlStatsStore store;

    private ObmlStatsEventHandler(ObmlStatsStore store) {
        this.store = store;
    }

    ObmlStatsEventHandler(ObmlStatsStore store, byte b) {
        this(store);
    }

    @Subscribe
    public final void onStatsEvent(StatsEvent event) {
        store.counts[StatKind.indexOf(event.kind)] = event.value;
        store.editor.putInt(event.kind.toString(), event.value).apply();
    }
}
