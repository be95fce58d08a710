/*
 * Reads saved tab state, format versions 1 to 3, and adds the tabs it rebuilds to the current
 * session. Each tab holds either a full URL history, read by UrlListReader, or a single URL.
 * opera: and odp: pages are dropped from the history and the current index is moved to match. Tabs
 * left with no entries are not added, and the selected tab becomes the session's active index.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.io.IOException;
import java.util.LinkedList;

public final class TabStateReader extends VersionedReader {

	private TabStateReader() {
		super((byte) 0);
	}

	public TabStateReader(byte ignored) {
		this();
	}

	@Override
	protected final int getVersion() {
		return 3;
	}

	@Override
	protected final void readBody(DataReader reader, int version) throws IOException {
		// A leading int is read and ignored.
		reader.input.readInt();

		final short tabCount = reader.input.readShort();

		for (int i = 0; i < tabCount; ++i) {
			final HistoryStore tab = new HistoryStore();
			tab.entries = new LinkedList<HistoryEntry>();

			// The first three flags are read and ignored; the fourth marks the selected tab.
			reader.input.readBoolean();
			reader.input.readBoolean();
			reader.input.readBoolean();
			final boolean isSelected = reader.input.readBoolean();

			final UrlListReader urlHistory = new UrlListReader((byte) 0);

			if (reader.input.readBoolean()) {
				urlHistory.readFrom(reader);
				tab.currentIndex = urlHistory.index;

				for (int j = 0; j < urlHistory.urls.size(); j++) {
					final String url = (String) urlHistory.urls.get(j);
					// Internal pages are dropped, and the current index moves down when the
					// dropped page is at or before it. For [a, opera:x, b] with index 2, the index
					// ends at 1, pointing at b.
					if (url.startsWith("opera:") || url.startsWith("odp:")) {
						if (j <= urlHistory.index && tab.currentIndex > 0) {
							--tab.currentIndex;
						}
					} else {
						// Only the entry added at the current index gets the saved title, checked
						// against the index as adjusted so far; in the example above b gets it.
						final String title = (tab.currentIndex == tab.entries.size()
								&& urlHistory.title != null) ? urlHistory.title : "";
								tab.entries.add(new HistoryEntry(url, title, ""));
					}
				}

				// Version 3 always has this field; earlier versions have it only when a boolean
				// flag before it is true.
				if (version >= 3) {
					skipField(reader);
				} else if (reader.input.readBoolean()) {
					skipField(reader);
				}
			} else {
				final String url = reader.readString();
				tab.entries.add(new HistoryEntry(url, "", ""));
			}

			if (version >= 2) {
				reader.input.readLong();
			}

			// A tab whose URLs were all internal pages is dropped, and in that case a selected
			// flag on it has no effect.
			if (tab.entries.size() > 0) {
				tab.version = BrowserFragment.nextTabId();
				ActivityHelper.getSession().tabs.add(tab);

				if (isSelected) {
					// The active index is the tab's position in the session list, which may differ
					// from its position in the file when tabs were dropped.
					ActivityHelper.getSession().activeIndex = ActivityHelper.getSession().tabs.size() - 1;
				}
			}
		}
	}

	private static void skipField(DataReader reader) throws IOException {
		// A first short of 0 means the size is the next short; any other value means a 4-byte int
		// size follows. The bytes 00 00 00 10 skip 16 bytes.
		final int fieldSize = reader.input.readShort() == 0 ? reader.input.readShort()
				: reader.input.readInt();
		reader.skipFully(fieldSize);
	}

}
