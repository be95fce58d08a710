/*
 * Adapts a NativeFolder to FolderItem by delegating accessors to it. isLoaded comes from
 * canChangeTitle, which gates title editing in FavoriteFolderFragment; isOpenable comes from
 * canTakeMoreChildren, while isPinned and isEditable map as in NativeFavoriteItem.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

import java.util.Date;

public class NativeFolderItem extends FolderItem {

	protected final NativeFolder nativeFolder;

	public NativeFolderItem(final NativeFolder f) {
		nativeFolder = f;
	}

	/**
	 * @return the nativeFolder
	 */
	final NativeFolder getNativeFolder() {
		return nativeFolder;
	}

	@Override
	public final long getId() {
		return this.nativeFolder.getId();
	}

	@Override
	public final String getTitle() {
		return this.nativeFolder.getTitle();
	}

	@Override
	public final void setTitle(String title) {
		this.nativeFolder.setTitle(title);
	}

	@Override
	public final String getSubtitle() {
		return this.nativeFolder.getThumbnailPath();
	}

	@Override
	protected FavoriteListAdapter getOwner() {
		// A new adapter on every call.
		return new TextFavoriteListAdapter();
	}

	@Override
	public final Date getCreationDate() {
		// The last-modified time in milliseconds serves as the creation date.
		return new Date(this.nativeFolder.getLastModified());
	}

	@Override
	public final String getUrl() {
		return this.nativeFolder.getUrl();
	}

	@Override
	public final boolean isLoaded() {
		return this.nativeFolder.canChangeTitle();
	}

	@Override
	public final boolean isPinned() {
		return this.nativeFolder.canTransformToFolder();
	}

	@Override
	public final boolean isEditable() {
		return this.nativeFolder.canChangeParent();
	}

	@Override
	public final boolean isOpenable() {
		return this.nativeFolder.canTakeMoreChildren();
	}
}
