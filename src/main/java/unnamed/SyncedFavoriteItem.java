/*
 * Favorite from a synced device, shown with a SyncedIconView loaded from its URL plus the usual
 * text views, under the SYNCED_FAVORITE_VIEW_TYPE recycle key.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.NativeFavorite;

public final class SyncedFavoriteItem extends NativeFavoriteItem {

    public SyncedFavoriteItem(NativeFavorite favorite) {
        super(favorite);
    }

    @Override
    public final void bindView(Context ctx, View view) {
        ((SyncedIconView) view.findViewById(ViewIds.syncedIcon)).setUrl(getUrl(), true);
        // Text views are bound after the icon, using the shared base helper.
        bindTextViews(view);
    }

    @Override
    public final RecycleKey getType() {
        return RecycleKey.SYNCED_FAVORITE_VIEW_TYPE;
    }
}
