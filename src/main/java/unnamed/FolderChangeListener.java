/*
 * Callbacks for a favorite item being added or removed, or for a folder's children changing.
 */
package unnamed;

public interface FolderChangeListener {
	void onItemAdded(FavoriteItem item);

	void onItemRemoved(FavoriteItem item);

	void onChildrenChanged();
}
