/*
 * Reads records of one sync type from the "rms" table of operamini.db, keeping only rows whose
 * store column matches the name derived from the type's code. A record has no key column: its key
 * is found by scanning every non-null blob of the store and parsing the key embedded in it with
 * the ActivityHelper helpers. readRecord finds the row id first and then fetches the blob, and
 * openStream wraps that in a stream. forEachRecord hands every valid record to a callback. Each
 * call opens the database and closes it before returning.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class RmsDatabase {

	private final String storeName;
	private final SyncDataType type;

	public RmsDatabase(SyncDataType sType) {
		type = sType;
		// The name is derived from the type's numeric code and filters every query.
		storeName = ActivityHelper.getStoreName(sType.code);
	}

	public final InputStream openStream(Context context, String key) throws IOException {
		final byte[] record = readRecord(context, key);
		if (record == null) {
			throw notFound();
		}

		return new ByteArrayInputStream(record);
	}

	public final byte[] readRecord(Context context, String key) throws IOException {
		SQLiteDatabase db = null;
		final File file = context.getDatabasePath("operamini.db");
		// A missing file is reported as FileNotFoundException, a subclass of IOException, before
		// any open is tried.
		if (!file.exists()) {
			throw new FileNotFoundException();
		}

		try {
			// NO_LOCALIZED_COLLATORS skips setting up locale collation; without OPEN_READONLY the
			// database opens read-write.
			db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			final int id = findRecordId(db, key);
			// findRecordId returns -1 when no key matches, and any id of 0 or less is taken as not
			// found.
			if (id <= 0) {
				throw notFound();
			}

			return queryRecord(db, id);
		} catch (SQLiteException e) {
			// Wrapping SQLite errors means callers handle only IOException.
			throw new IOException(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public final void forEachRecord(
			Context context, RecordCallback callback) throws IOException {
		final File file = context.getDatabasePath("operamini.db");
		if (!file.exists()) {
			throw new FileNotFoundException();
		}

		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			Cursor cursor = null;
			try {
				cursor = db.query("rms",
						new String[] { "record_id", "record" },
						"store = ? AND record NOT NULL", new String[] { storeName },
						null, null, null);
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						final byte[] record = cursor.getBlob(1);
						if (ActivityHelper.isValidRecord(record)) {
							final int filenameEnd = ActivityHelper.findKeyOffset(record);
							// The parsed key loses its first character here, so the key the
							// callback gets is shorter than the stored form compared in
							// findRecordId.
							final String recordKey = ActivityHelper.readRecordKey(record, filenameEnd).substring(1);
							// The data passed on is a copy of the bytes before the key offset.
							callback.onRecord(type, recordKey, Arrays.copyOfRange(record, 0, filenameEnd));
						}
						// Advances after invalid records too, so a bad blob is skipped rather than
						// ending the scan.
						cursor.moveToNext();
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (SQLiteException e) {
			throw new IOException(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	private byte[] queryRecord(SQLiteDatabase db, int id) throws IOException {
		Cursor cursor = null;
		try {
			cursor = db.query("rms", new String[] { "record" },
					"store=? AND record_id=?",
					new String[] { storeName, String.valueOf(id) },
					null, null, null);
			if (!cursor.moveToFirst()) {
				throw notFound();
			}
			return cursor.getBlob(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static IOException notFound() {
		return new IOException("No record found");
	}

	private int findRecordId(SQLiteDatabase db, String key) {
		Cursor cursor = null;
		try {
			// The stored key form is built from the type code and key, and is compared whole
			// against each record's parsed key.
			final String recordkey = ActivityHelper.buildRecordKey(type.code, key);
			cursor = db.query("rms",
					new String[] { "record_id", "record" },
					"store = ? AND record NOT NULL", new String[] { storeName },
					null, null, null);
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					final int recordId = cursor.getInt(0);
					final byte[] rmsrecord = cursor.getBlob(1);
					if (ActivityHelper.isValidRecord(rmsrecord)) {
						final int filenameEnd = ActivityHelper.findKeyOffset(rmsrecord);
						final String recName = ActivityHelper.readRecordKey(rmsrecord, filenameEnd);
						// The first matching row wins; later rows with the same key are never
						// seen.
						if (TextUtils.equals(recordkey, recName)) {
							return recordId;
						}
					}
					cursor.moveToNext();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return -1;
	}

}
