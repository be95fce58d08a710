/*
 * Relayouts a folder preview when observed items or folders change.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FolderPreviewLayout;

public final class FolderPreviewRefresher implements ItemObserver2 {

	final FolderPreviewLayout previewLayout;

	public FolderPreviewRefresher(final FolderPreviewLayout previewLayout) {
		this.previewLayout = previewLayout;
	}

	@Override
	public void onItemEvent(FavoriteItem item, int index) {
		previewLayout.requestLayout();
	}

	@Override
	public void onItemRemoved(FavoriteItem item) {
		// Skipped while previews are enabled, which FolderDragListener sets during a drag.
		if (!FolderPreviewLayout.getEnabled())
			previewLayout.requestLayout();
	}

	@Override
	public void onChildrenChanged() {
		View self = previewLayout;
		// Forces layout from the preview up to, not including, the nearest favoritesRoot or
		// folderPreviewRoot ancestor, one of which must exist; only folderPreviewRoot then gets
		// requestLayout.
		do {
			self.forceLayout();

			self = (View) self.getParent();
		} while (self.getId() != ViewIds.favoritesRoot && self.getId() != ViewIds.folderPreviewRoot);
		if (self.getId() == ViewIds.folderPreviewRoot)
			self.requestLayout();

	}

	@Override
	public void onFolderChanged(FolderItem folder) {
		if (folder.getType() == RecycleKey.SAVED_PAGE_FOLDER_VIEW_TYPE) {
			previewLayout.requestLayout();
		}
	}

}
