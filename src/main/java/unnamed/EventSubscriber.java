/*
 * EventBus subscriber for DataSavingsFragment; each Event it receives refreshes the fragment's
 * status button via updateStatus.
 */
package unnamed;

final class EventSubscriber {
    final DataSavingsFragment fragment;

    private EventSubscriber(DataSavingsFragment dataSavingsFragment) {
        this.fragment = dataSavingsFragment;
    }

    EventSubscriber(DataSavingsFragment dataSavingsFragment, byte b) {
        this(dataSavingsFragment);
    }

    @Subscribe
    public final void onEvent(Event event) {
        this.fragment.updateStatus();
    }
}
