/*
 * Runs once the model has loaded: clears the pending handle, pushes the root folder, registers the
 * adapter for changes, and redraws the list.
 */
package unnamed;

final class RootLoadRunnable implements Runnable {
	final ItemModel owner;

	RootLoadRunnable(ItemModel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.pendingRunnable = null;
		NavEntry root = new NavEntry(owner.history.getRootFolder());
		owner.stack.push(root);
		owner.history.registerListener(owner.adapter);
		owner.refreshList();
	}
}
