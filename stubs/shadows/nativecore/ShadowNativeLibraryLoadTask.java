// Stand-in for loading the main native library file (NativeLibraryLoadTask), which doesn't exist here.
package nativecore;

import android.content.Context;

import org.chromium.base.library_loader.LibraryLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The library file needs no loading; the library is marked loaded for the app's context. The task
 * is an AsyncTask, so this shadow extends Robolectric's.
 */
@Implements(className = "unnamed.NativeLibraryLoadTask")
public class ShadowNativeLibraryLoadTask extends ShadowPausedAsyncTask {
    @RealObject
    private Object real;

    @Implementation
    protected Boolean loadLibrary() {
        Object startup = ReflectionHelpers.getField(real, "startup");
        Context context = ReflectionHelpers.getField(startup, "appContext");
        LibraryLoader.a().a(context);
        return Boolean.TRUE;
    }
}
