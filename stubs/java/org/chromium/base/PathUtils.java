// Stand-in for Chromium's base PathUtils, which no registry serves: the members the app calls.
package org.chromium.base;

import android.content.Context;

/** Where the app keeps its private data: a directory named by the suffix set at startup. */
public abstract class PathUtils {
    private static String dataDirectorySuffix;

    private PathUtils() {
    }

    /** Sets the name of the private data directory. */
    public static void a(String suffix) {
        dataDirectorySuffix = suffix;
    }

    public static String getDataDirectory(Context context) {
        if (dataDirectorySuffix == null) {
            throw new IllegalStateException("The data directory suffix has not been set.");
        }
        return context.getDir(dataDirectorySuffix, Context.MODE_PRIVATE).getPath();
    }
}
