/*
 * Adapts a NativeFavorite to FavoriteItem by delegating each accessor to it. Some flags map to
 * differently named native calls: isPinned to canTransformToFolder, isEditable to canChangeParent,
 * isFolder to isPartnerContent, and the subtitle is the thumbnail path.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.utilities.GURL;

/**
 * Favorite bookmark item.
 */
public class NativeFavoriteItem extends FavoriteItem {

	protected final NativeFavorite nativeFavorite;

	public NativeFavoriteItem(final NativeFavorite nativeFavorite) {
		this.nativeFavorite = nativeFavorite;
	}

	/**
	 * @return the nativeFavorite
	 */
	final NativeFavorite getNativeFavorite() {
		return nativeFavorite;
	}

	@Override
	public final long getId() {
		return nativeFavorite.getId();
	}

	@Override
	public final String getTitle() {
		return nativeFavorite.getTitle();
	}

	@Override
	public final void setTitle(String title) {
		nativeFavorite.setTitle(title);
	}

	@Override
	public RecycleKey getType() {
		// Fixed single-favorite view type.
		return RecycleKey.SINGLE_FAVORITE_VIEW_TYPE;
	}

	@Override
	public final String getSubtitle() {
		return this.nativeFavorite.getThumbnailPath();
	}

	@Override
	public final String getUrl() {
		return nativeFavorite.getUrl();
	}

	public final void setUrl(GURL url) {
		nativeFavorite.setUrl(url);
	}

	@Override
	public final boolean isPinned() {
		return nativeFavorite.canTransformToFolder();
	}

	@Override
	public final boolean isEditable() {
		return nativeFavorite.canChangeParent();
	}

	@Override
	public final boolean isFolder() {
		return nativeFavorite.isPartnerContent();
	}

	@Override
	public final boolean isOpenable() {
		// Always openable.
		return true;
	}

	@Override
	public void notifyChanged() {
		// The native favorite is activated before the base notification runs.
		nativeFavorite.activate();

		super.notifyChanged();
	}
}
