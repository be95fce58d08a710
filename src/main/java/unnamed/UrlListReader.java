/*
 * Reads a saved URL list: its count, the current index, a title string id, an optional long, and
 * then each URL with an optional trailing int. The title is looked up only for the URL at the
 * current index.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

final class UrlListReader extends VersionedReader {

	public String title;
	public int index;
	public List urls = new LinkedList();  // List<String>

	private UrlListReader() {
		super((byte) 0);
	}

	UrlListReader(byte ignored) {
		this();
	}

	@Override
	protected final int getVersion() {
		return 3;
	}

	@Override
	protected final void readBody(DataReader reader, int version) throws IOException {
		final int count = reader.input.readInt();
		// An empty list leaves index at 0, title null and urls empty.
		if (count == 0) {
			return;
		}
		index = reader.input.readInt();
		final int titleId = reader.input.readInt();
		if (version >= 2) {
			reader.input.readLong();
		}
		for (int i = 0; i < count; ++i) {
			final String url = reader.readString();
			urls.add(url);
			// Version 3 has an int after each URL, read and ignored.
			if (version >= 3) {
				reader.input.readInt();
			}
			// The title is set only when the index falls inside the list and the string id is
			// nonzero.
			if (index == i && titleId != 0) {
				title = LanguagePackManager.getString(titleId);
			}
		}
	}
}
