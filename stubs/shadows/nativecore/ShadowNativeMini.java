// Stand-in for the native core's library entry points (NativeMini), which can't be had here.
package nativecore;

import android.content.Context;

import com.opera.android.NativeMini;
import com.opera.android.autocomplete.NativeSuggestionManager;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Initializes the library in its base directory and hands out the suggestion managers. */
@Implements(NativeMini.class)
public class ShadowNativeMini {
    private static Context applicationContext;
    private static NativeSuggestionManager suggestionManager;

    @Implementation
    protected static void nativeInitApplicationContext(Context context, boolean privateMode) {
        applicationContext = context.getApplicationContext();
    }

    /** The library's files live in the base directory: it succeeds when that can be had. */
    @Implementation
    protected static boolean nativeInitLibrary(String basePath) {
        File base = new File(basePath);
        return applicationContext != null && (base.isDirectory() || base.mkdirs());
    }

    @Implementation
    protected static NativeSuggestionManager nativeGetSuggestionManager() {
        if (suggestionManager == null) {
            suggestionManager = NativeHandles.create(NativeSuggestionManager.class);
        }
        return suggestionManager;
    }

    @Implementation
    protected static NativeSuggestionManager nativeCreateEmptySuggestionManager() {
        return NativeHandles.create(NativeSuggestionManager.class);
    }
}
