/*
 * Callbacks for favorites added or removed, as forwarded by FavoritesObserverAdapter.
 */
package unnamed;

interface FavoritesChangeListener {
  void onChildAdded(long folderId);

  void onChildRemoved(long parent, long id);
}
