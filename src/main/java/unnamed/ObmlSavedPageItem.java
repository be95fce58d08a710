/*
 * Saved page whose content type is OBML; FavoritesObserver creates it for .obml16 files and other
 * names its onAdded check accepts.
 */
package unnamed;

import com.opera.android.favorites.NativeSavedPage;

public final class ObmlSavedPageItem extends AbstractSavedPageItem {

    public ObmlSavedPageItem(NativeSavedPage savedPage) {
        super(savedPage);
    }

    @Override
    public final RenderMode getContentType() {
        return RenderMode.OBML;
    }
}
