// Stand-in for Chromium's LibraryLoader, which no registry serves: the members the app calls.
package org.chromium.base.library_loader;

import android.content.Context;

/**
 * Tracks the native library's two start steps: loaded for a context, then initialized. The app
 * loads the library file itself (System.load) before the first step.
 */
public final class LibraryLoader {
    private static final LibraryLoader INSTANCE = new LibraryLoader();
    private Context context;
    private boolean initialized;

    private LibraryLoader() {
    }

    public static LibraryLoader a() {
        return INSTANCE;
    }

    /** Marks the library loaded for the application's context. */
    public synchronized void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Initializes the loaded library; it must have been loaded first. */
    public synchronized void b() {
        if (context == null) {
            throw new IllegalStateException("The library has not been loaded.");
        }
        initialized = true;
    }
}
