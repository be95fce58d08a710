/*
 * Finds the data directory for native support files and forwards named sync-data writes and
 * lookups to native code by numeric type code.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class NativeStore {

	static String getEtcPath(Context context) {
		final File supportPath = new File(
				new File(
						context.getApplicationInfo().dataDir,
						"opera"),
				"etc");
		// Uses <dataDir>/opera/etc when it is a directory, otherwise <filesDir>/ds without
		// checking that the fallback exists.
		return supportPath.isDirectory() ? supportPath.getAbsolutePath() :
			context.getFilesDir().getAbsolutePath() + "/ds";
	}

	public static void putData(SyncDataType dataId, String name, byte[] data) {
		// Native code gets the enum's numeric code, e.g. BOOKMARKS as 2.
		a(dataId.code, name, data);
	}

	public static boolean hasData(SyncDataType dataId, String name) {
		return a(dataId.code, name);
	}

	private static native void a(int dataId, String name, byte[] data);

	private static native boolean a(int dataId, String name);
}
