/*
 * Reverts download state for items leaving the selection, reading the fragment's mode at that
 * moment: in CLEARING mode each download is resumed, in any other mode it is paused.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class SelectionCallback implements SelectionObserver {
	final DownloadsFragment owner;
	SelectionCallback(DownloadsFragment owner) {
		this.owner = owner;
	}

	public final void onItemsRemoved(List items) {
		DownloadManager manager = ServiceLocator.getDownloadManager();
		Iterator iterator = items.iterator();

		while (iterator.hasNext()) {
			Download in = (Download) iterator.next();
			if (this.owner.mode == DownloadMode.CLEARING) {
				manager.resumeDownload(in);
			} else {
				manager.pauseDownload(in);
			}
		}

	}
}
