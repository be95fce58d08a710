/*
 * Subscribed on the EventBus, it pushes the current feeds setting to the native favorites whenever
 * an event keyed "feeds" arrives; events with other keys are ignored.
 */
package unnamed;

final class FeedsRefreshListener {
    final NativeBookmarkManager controller;

    private FeedsRefreshListener(NativeBookmarkManager controller) {
        this.controller = controller;
    }

    FeedsRefreshListener(NativeBookmarkManager controller, byte unused) {
        this(controller);
    }

    @Subscribe
    public final void onFeedsEvent(Event event) {
        if (event.key.equals("feeds")) {
            // The flag sent is the inverse of isFeedsDisabled.
            controller.favorites.setFeedsEnabled(!AppSettings.getInstance().isFeedsDisabled());
        }
    }
}
