/*
 * Folder picker callback that accepts every entry and saves the picked folder's path to the
 * downloads_location setting, which SettingsSubscriber then shows in the location row.
 */
package unnamed;

final class LocationCallback implements FolderSelectionListener {
	final DownloadLocationFragment2 owner;

	LocationCallback(DownloadLocationFragment2 owner) {
		this.owner = owner;
	}

	public final boolean isSelectable(Object file) {
		return true;
	}

	public final void onItemPicked(Object selected) {
		DirectoryEntry entry = (DirectoryEntry) selected;
		AppSettings.getInstance().putString("downloads_location", entry.file.getPath());
	}
}
