/*
 * Holds a sorted snapshot of the started downloads plus which section headers surround them.
 * create copies, filters and sorts the input, and the constructor picks the headers from where the
 * first completed item lands. activeIndex marks that boundary, and the adapter inserts the
 * finished header there when mapping list positions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class DownloadList {
	private static final Comparator SORT_ORDER = new DownloadComparator((byte) 0);
	public final List items;
	final HeaderItem topHeader;
	final HeaderItem bottomHeader;
	/**
	 * Index of the first completed download, or -1 when there is none; updateActiveIndex can also
	 * set it to items.size().
	 */
	int activeIndex;

	private DownloadList(List items) {
		this.items = items;
		this.activeIndex = findCompletedIndex(items);
		if (items.size() <= 0) {
			this.topHeader = null;
			this.bottomHeader = null;
		} else if (this.activeIndex > 0) {
			this.topHeader = DownloadsAdapter.activeHeader;
			this.bottomHeader = DownloadsAdapter.finishedHeader;
		} else if (this.activeIndex == 0) {
			this.topHeader = null;
			this.bottomHeader = DownloadsAdapter.finishedHeader;
		} else {
			this.topHeader = DownloadsAdapter.activeHeader;
			this.bottomHeader = null;
		}

	}

	/**
	 * Returns the first completed position or -1; this is the section boundary only because
	 * sorting has placed every completed item after the unfinished ones.
	 */
	static int findCompletedIndex(List items) {
		int i = 0;
		while (true) {
			if (i < items.size()) {
				if (((Download) items.get(i)).getState() != DownloadKind.COMPLETED) {
					++i;
					continue;
				}
				break;
			}

			i = -1;
			break;
		}

		return i;
	}

	public static DownloadList create(List items) {
		// Works on a copy, so filtering and sorting never touch the caller's list, which reload
		// passes in unmodifiable.
		ArrayList copy = new ArrayList(items);
		removeHidden(copy);
		Collections.sort(copy, SORT_ORDER);
		return new DownloadList(copy);
	}

	private static void removeHidden(List items) {
		Iterator iter = items.iterator();

		while (iter.hasNext()) {
			if (!((Download) iter.next()).started) {
				iter.remove();
			}
		}

	}

	/**
	 * Headers are fixed at construction, so after items are removed from or restored to items in
	 * place only the boundary is recomputed; with a finished header but no completed item left,
	 * size() places that header after every item.
	 */
	public final void updateActiveIndex() {
		int completedIndex = findCompletedIndex(this.items);
		if (this.bottomHeader == null) {
			this.activeIndex = completedIndex;
		} else if (completedIndex >= 0) {
			this.activeIndex = completedIndex;
		} else {
			this.activeIndex = this.items.size();
		}

	}
}
