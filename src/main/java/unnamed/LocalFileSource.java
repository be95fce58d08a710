/*
 * Media source over local files that implements only size, presence and availability checks; every
 * other operation throws a RuntimeException. getSize asks the content resolver for the _size
 * column of the URI and returns -1 when it cannot. isPresent is derived from getSize, while
 * isAvailable works on the file system directly.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

final class LocalFileSource extends MediaDatabase {

	private final Context context;

	LocalFileSource(Context context) {
		this.context = context;
	}

	@Override
	public final int countAll() {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final TextCursor getCursor() {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final int countWith(String query, String sort, boolean forward,
	        int offset) {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final int countOf(String query, String sort) {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final ProgressListener lookupListener(String path, String sort) {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final long getTimeLong(String path) {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final int getTypeCode(String path) {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final boolean isEnabledFor(String uri) {
		throw new RuntimeException("Invoke not implemented");
	}

	@Override
	public final long getSize(String uri) {
		final ContentResolver contentResolver = context.getContentResolver();
		final Uri parsedUri = Uri.parse(uri);

		final Cursor cursor = contentResolver.query(
				parsedUri.getScheme() != null
						? parsedUri
						: Uri.parse("file://" + uri), null, null, null, null);

		if (cursor != null) {
			try {
				final int sizeColumnIndex = cursor.getColumnIndex("_size");
				// Uses the first row only; a missing column, an empty cursor or a null cursor all
				// end in -1.
				if (sizeColumnIndex != -1 && cursor.moveToFirst()) {
					return cursor.getLong(sizeColumnIndex);
				}
			} finally {
				// Runs on the early return too, so the cursor is closed on every path.
				cursor.close();
			}
		}

		return -1;
	}

	@Override
	public final boolean isPresent(String uri) {
		// A size of 0 still counts as present; only the -1 failure value does not.
		return getSize(uri) >= 0;
	}

	@Override
	public final boolean isAvailable(String uri) {
		final File file = new File(uri);
		// The string is used as a plain path. The result is true when nothing exists there, or
		// when the existing file was deleted.
		return !file.exists() || file.delete();
	}

}
