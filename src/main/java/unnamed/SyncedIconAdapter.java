/*
 * Adapter for a synced folder's children with a single row type. Each row is a SyncedIconView
 * inflated from the synced-icon layout and pointed at the item's URL. Whether icons show is fixed
 * when the adapter is built.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.SyncedIconView;

final class SyncedIconAdapter extends TextFavoriteListAdapter {
    private final boolean showIcons;

    SyncedIconAdapter(boolean showIcons) {
        this.showIcons = showIcons;
    }

    @Override
    public final int getItemViewType(FavoriteItem item) {
        // Every item maps to type 0, matching the count of 1 below, so any recycled row fits any
        // item.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    protected final View createView(Context ctx, ViewGroup parent, RecycleKey key) {
        // Inflated without attaching to parent, as list adapters require.
        return LayoutInflater.from(ctx).inflate(LayoutIds.syncedIconItem, parent, false);
    }

    /**
     * The view is cast directly, so the layout's root must be a SyncedIconView.
     */
    @Override
    protected final void bindItem(Context ctx, View view, FavoriteItem item) {
        ((SyncedIconView) view).setUrl(item.getUrl(), this.showIcons);
    }
}
