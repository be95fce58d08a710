/*
 * An event-bus subscriber that refreshes ItemModel's toolbar button when a sync state event
 * arrives.
 */
package unnamed;

final class StateEventSubscriber {
	final ItemModel owner;

	StateEventSubscriber(ItemModel owner) {
		this.owner = owner;
	}

	@Subscribe
	public final void onSyncStateChanged(SyncStateEvent event) {
		owner.refreshState();
	}
}
