package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.favorites.NativeFolder;

/**
 * The speed dial's bookmarks folder, backed by a NativeFolder.
 */
public final class FolderFavorite extends FolderViewItem {
    public FolderFavorite( NativeFolder child,  RecycleKey key, int index) {
        super(child, key, index, false);
    }

    @Override
    public final boolean isBookmarksFolder() {
        return true;
    }

    @Override
    public final void notifyChanged() {
        super.notifyChanged();
        ServiceLocator.getSessionManager().setBookmarksUiShown();
        notifyRemoved();
    }

    @Override
    public final void bindView( Context context,  View view) {
        super.bindView(context, view);
        final View button = view.findViewById(ViewIds.folderStatusButton);
        ServiceLocator.getSyncController();
        // The status button is hidden only when sync is not stopped and the bookmarks or the sync
        // screen has been shown.
        final boolean hide = !SyncController.isSyncStopped() && (ServiceLocator.getSessionManager().isBookmarksUiShown() || ServiceLocator.getSessionManager().isSyncUiShown());
        button.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
