package unnamed;

public final class PageLoadMonitor {

    private PageLoadMonitor() {
        // Nothing to do
    }

    public PageLoadMonitor(byte unused) {
        this();
    }

    @Subscribe
    public final void onStatsEvent(StatsEvent evt) {
        if (evt.kind == StatKind.TOTAL_PAGE_LOADS) {
            // React once the total page load count reaches 150.
            if (evt.value >= 150) {
                // Runs for every total page loads event with a value of 150 or more.
                Dimens.onPageLoadLimitReached();
            }
        }
    }
}
