/*
 * Keeps the downloads list in step with bus events by either rebuilding the adapter's snapshot or
 * redrawing a single row. Broadcast events reload unless they cannot change what is listed. Other
 * events reload only when a download becomes completed or is added, since either changes which
 * section it belongs to; anything else just redraws the download's row if it is currently on
 * screen.
 */
package unnamed;

import com.opera.android.downloads.DownloadView;

public final class DownloadEventHandler {
	final DownloadsAdapter adapter;
	private DownloadEventHandler(DownloadsAdapter adapter) {
		this.adapter = adapter;
	}

	DownloadEventHandler(DownloadsAdapter adapter, byte justHere) {
		this(adapter);
	}

	@Subscribe
	public final void onEvent(DownloadEvent event) {
		if (event.broadcast) {
			boolean refresh = true;
			if (event instanceof DownloadRemovedEvent) {
				// A removed download that was never listed cannot shift rows, so it reloads only
				// when the list has a top header and the first completed item is at index 0 or
				// absent (-1), or has a bottom header and no completed item remains.
				if (!this.adapter.itemList.items.contains(event.download)) {
					DownloadList itemList = this.adapter.itemList;
					int completedIndex = DownloadList.findCompletedIndex(itemList.items);
					refresh = itemList.topHeader != null && completedIndex <= 0 || itemList.bottomHeader != null && completedIndex < 0;
				}
			} else if (event instanceof DownloadTask && !event.download.started) {
				refresh = false;
			}

			if (refresh) {
				this.adapter.reload();
				this.adapter.notifyDataSetChanged();
			}
		} else {
			boolean finishedNow = event instanceof DownloadStateEvent && event.download.getState() == DownloadKind.COMPLETED;
			boolean added = event instanceof DownloadAddedEvent;
			if (!finishedNow && !added) {
				DownloadView view = this.adapter.findViewFor(event.download);
				if (view != null) {
					view.updateView();
				}
			} else {
				this.adapter.reload();
				this.adapter.notifyDataSetChanged();
			}

		}
	}
}
