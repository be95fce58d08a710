/*
 * A NativeFolderItem adding no behavior; NativeBookmarkManager wraps both its roots in it.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public final class LocalFolderItem extends NativeFolderItem {

    public LocalFolderItem(NativeFolder nativeFolder) {
        super(nativeFolder);
    }
}
