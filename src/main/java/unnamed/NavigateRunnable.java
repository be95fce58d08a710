/*
 * When run, opens the stored query as a page through NavigationRequest; ItemModel posts it for
 * bookmark items.
 */
package unnamed;

final class NavigateRunnable implements Runnable {
	final ItemModel owner;
	final String query;

	NavigateRunnable(ItemModel owner, String query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public final void run() {
		NavigationRequest.pageBuilder(query).send();
	}
}
