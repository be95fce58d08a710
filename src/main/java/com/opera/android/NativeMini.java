/*
 * Static Java entry points that forward one to one to JNI functions for library start-up,
 * application context setup and suggestion managers.
 */
package com.opera.android;

import android.content.Context;

import com.opera.android.autocomplete.NativeSuggestionManager;

import unnamed.ApiClass;

@ApiClass
public class NativeMini {
    private static native NativeSuggestionManager nativeCreateEmptySuggestionManager();

    private static native NativeSuggestionManager nativeGetSuggestionManager();

    private static native void nativeInitApplicationContext(Context context, boolean privateMode);

    private static native boolean nativeInitLibrary(String basePath);

    /**
     * The constructor is package-private; every member is static, so callers need no instance.
     */
    NativeMini() {
    }

    public static NativeSuggestionManager getSuggestionManager() {
        return nativeGetSuggestionManager();
    }

    public static NativeSuggestionManager createEmptySuggestionManager() {
        return nativeCreateEmptySuggestionManager();
    }

    public static void initApplicationContext(Context context, boolean privateMode) {
        nativeInitApplicationContext(context, privateMode);
    }

    /**
     * Returns the native result for loading from the given base path.
     */
    public static boolean initLibrary(String basePath) {
        return nativeInitLibrary(basePath);
    }
}
