/*
 * Event-bus subscriber that asks the history fragment to recompute its visibility after navigation
 * requests.
 */
package unnamed;

final class ClearEventListener {
    final HistoryFragment fragment;

    private ClearEventListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    ClearEventListener(HistoryFragment fragment, byte flag) {
        this(fragment);
    }

    @Subscribe
    public final void onStateChanged(NavigationRequest event) {
        // Every navigation triggers the update except a new-tab request that opens in the
        // background.
        if (event.navMode != DisplayMode.NEW_TAB || event.foreground) {
            this.fragment.updateVisibility();
        }
    }
}
