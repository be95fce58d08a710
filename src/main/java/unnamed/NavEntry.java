/*
 * One level of the bookmark navigation stack: the folder shown and the list scroll state saved for
 * it. Equality and hash go by folder alone, so lookups match any entry for the same folder.
 */
package unnamed;

import android.os.Parcelable;

public final class NavEntry {
	public final BookmarkFolder node;
	public Parcelable savedState;

	NavEntry(BookmarkFolder node) {
		this.node = node;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof NavEntry)) {
			return false;
		}

		NavEntry entry = (NavEntry) o;
		return node.equals(entry.node);
	}

	@Override
	public final int hashCode() {
		return node.hashCode();
	}
}
