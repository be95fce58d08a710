package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.favorites.NativeFolder;

/**
 * Favorite backed by a NativeFolder; isNativeFolder() is always true.
 */
public final class FolderFavorite extends FolderViewItem {
    public FolderFavorite( NativeFolder child,  RecycleKey key, int index) {
        super(child, key, index, false);
    }

    @Override
    public final boolean isNativeFolder() {
        return true;
    }

    @Override
    public final void notifyChanged() {
        super.notifyChanged();
        ServiceLocator.getSessionManager().refresh();
        notifyRemoved();
    }

    @Override
    public final void bindView( Context context,  View view) {
        super.bindView(context, view);
        final View button = view.findViewById(ViewIds.folderStatusButton);
        ServiceLocator.getContentManager();
        // The status button is hidden only when sync is not disabled and a session is active or
        // pending.
        final boolean hide = !SyncState.isDisabled() && (ServiceLocator.getSessionManager().isActive() || ServiceLocator.getSessionManager().isPending());
        button.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
