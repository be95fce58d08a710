/*
 * Image-only variant of the favorite adapter: every item uses one bare ThumbnailImageView created
 * in code, click handlers are not installed, and binding shows the subtitle image or the fallback
 * icon.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TextFavoriteListAdapter extends FavoriteListAdapter {

    @Override
    protected final boolean hasClickListeners() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    protected View createView( Context context,  ViewGroup parent,  RecycleKey key) {
        // The RecycleKey is ignored, since there is only one view type.
        return new ThumbnailImageView(context);
    }

    @Override protected void bindItem(Context context, View view, FavoriteItem item) {
        final ThumbnailImageView thumb = (ThumbnailImageView) view;
        final String url = item.getSubtitle();
        ServiceLocator.getSettings();
        final int fallbackRes = ResourceIds.favoriteFallbackIcon;
        if (url != null) thumb.setImage(url, fallbackRes);
        else thumb.setResourceId(fallbackRes);
    }
}
