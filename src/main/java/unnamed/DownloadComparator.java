/*
 * Orders downloads for display: unfinished ones before completed ones, and completed ones newest
 * first by last-modified time. Unfinished pairs compare equal, so the stable Collections.sort used
 * by DownloadList keeps their existing order.
 */
package unnamed;

import java.util.Comparator;

final class DownloadComparator implements Comparator {
	private DownloadComparator() {
	}

	DownloadComparator(byte justHere) {
		this();
	}

	public final int compare(Object first, Object second) {
		int timeOrder = 0;
		int result = 1;
		Download d1 = (Download) first;
		Download d2 = (Download) second;
		boolean completed1 = d1.getState() == DownloadKind.COMPLETED;
		boolean completed2 = d2.getState() == DownloadKind.COMPLETED;
		// Exactly one of the two is completed: the result stays 1 unless the first is the
		// unfinished one, which then sorts first.
		if (completed1 != completed2) {
			if (!completed1) {
				result = -1;
			}
		} else if (completed1) {
			long t1 = d1.getLastModified();
			long t2 = d2.getLastModified();
			if (t1 < t2) {
				timeOrder = -1;
			} else if (t1 != t2) {
				timeOrder = 1;
			}

			// Negating puts later times first; e.g. t1=5, t2=9 gives timeOrder -1 and result 1, so
			// d2 sorts ahead of d1.
			result = -timeOrder;
		} else {
			result = 0;
		}

		return result;
	}
}
