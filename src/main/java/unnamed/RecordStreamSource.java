/*
 * A bookmark source that opens the record keyed "all" of its store as an input stream.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class RecordStreamSource implements BookmarkSource {
	private final RmsDatabase store = new RmsDatabase(RecordStreamSource.type);

	@Override
	public final InputStream open(Context context) throws IOException {
		// Throws IOException when the database file or the record is missing.
		return store.openStream(context, "all");
	}
}
