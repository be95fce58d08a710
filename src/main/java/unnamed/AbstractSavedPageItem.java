package unnamed;

import com.opera.android.favorites.NativeSavedPage;

public abstract class AbstractSavedPageItem extends NativeFavoriteItem implements SavedPageSource {

    public AbstractSavedPageItem(NativeSavedPage savedPage) {
        super(savedPage);
    }

    @Override
    public final void notifyChanged() {
        EventBus.post(new OpenPageRequest(this));
    }

    @Override
    public final String getUrl2() {
        // The cast holds because the only constructor takes a NativeSavedPage.
        return "file://" + ((NativeSavedPage) nativeFavorite).getFile();
    }
}
