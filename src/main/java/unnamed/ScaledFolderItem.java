/*
 * Selectable folder item that reports itself as a feed, accepts drops and draws its icon at 90% of
 * the base ratio.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public final class ScaledFolderItem extends FolderViewItem {

	public ScaledFolderItem(final NativeFolder folder, final RecycleKey viewType, final int iconResId) {
		super(folder, viewType, iconResId, true);
	}

	/** The feeds folder. */
	@Override
	public boolean isFeed() {
		return true;
	}

	@Override
	public boolean canDrop() {
		return true;
	}

	@Override
	protected float iconSizeRatio() {
		// E.g. itemSize 100 gives (int) 60.8, which is 60.
		return super.iconSizeRatio() * 0.9f;
	}
}
