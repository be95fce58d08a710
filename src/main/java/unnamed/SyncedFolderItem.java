/*
 * Mirrored synced folder. Its child list uses a SyncedIconAdapter, and an empty title shows an
 * "untitled" string. Each add and remove notifies the folder's observers after the base change.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.favorites.NativeFolder;

public final class SyncedFolderItem extends NativeFolderItem {
    /**
     * Read each time getOwner builds an adapter; later changes affect only adapters built
     * afterwards.
     */
    boolean iconEnabled = true;

    public SyncedFolderItem(NativeFolder folder) {
        super(folder);
    }

    @Override
    protected final FavoriteListAdapter getOwner() {
        // A new adapter per call, fixed at the current iconEnabled value.
        return new SyncedIconAdapter(this.iconEnabled);
    }

    @Override
    protected final void bindTitle(Context ctx, String title, View view, TextView titleView) {
        // A null or empty title is replaced by the localized untitled-folder string before the
        // base binding.
        String name = TextUtils.isEmpty(title) ? ctx.getResources().getString(LayoutIds.untitledFolder) : title;
        super.bindTitle(ctx, name, view, titleView);
    }

    @Override
    public final void addItem(FavoriteItem item) {
        super.addItem(item);
        // Observers are notified only after the base list has changed, with the folder itself and
        // ADDED.
        notifyObservers(this, FolderChangeKind.ADDED);
    }

    @Override
    public final void removeItem(FavoriteItem item) {
        super.removeItem(item);
        // Likewise notified after the base removal, with REMOVED.
        notifyObservers(this, FolderChangeKind.REMOVED);
    }
}
