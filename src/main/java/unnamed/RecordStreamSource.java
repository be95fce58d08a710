package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class RecordStreamSource implements StreamProvider {
	private final RmsDatabase store = new RmsDatabase(RecordStreamSource.DATA_TYPE);

	/**
	 * Reads the record stored under key "all". A missing record throws IOException.
	 */
	@Override
	public final InputStream openStream(Context context) throws IOException {
		return store.openStream(context, "all");
	}
}
