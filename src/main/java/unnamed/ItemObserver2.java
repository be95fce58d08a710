/*
 * Callbacks that FavoriteAdapter forwards folder and item events to.
 */
package unnamed;

public interface ItemObserver2 {
	void onItemRemoved(FavoriteItem item);
	void onItemEvent(FavoriteItem item, int eventKind);
	void onChildrenChanged();
	void onFolderChanged(FolderItem folder);
}
