/*
 * On a context event, reloads the time formats and then rebuilds sections, so rows and day labels
 * use the new formats.
 */
package unnamed;

final class HistoryRefreshListener {
	final HistoryAdapter history;

	private HistoryRefreshListener(HistoryAdapter history) {
		this.history = history;
	}

	HistoryRefreshListener(HistoryAdapter history, byte flag) {
		this(history);
	}

	@Subscribe
	public final void onContextEvent(ContextEvent event) {
		history.updateFormats(event.context);
		history.rebuildSections(true);
	}
}
