package unnamed;

import com.opera.android.favorites.NativeFavorites.Observer;

/**
 * Forwards adds and removes from NativeFavorites to a FavoritesChangeListener; ready, load, move
 * and change are ignored.
 */
final class FavoritesObserverAdapter extends Observer {
  private final FavoritesChangeListener listener;

  FavoritesObserverAdapter(FavoritesChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onReady() {
  }

  @Override
  public final void onLoaded() {
  }

  @Override
  public final void onAdded(long folderId, long id, int index) {
    // Passes the added item's id, not its folder's.
    listener.onChildAdded(id);
  }

  @Override
  public final void onMoved(long fromFolderId, long itemId, int fromIndex, long toFolderId,
      int toIndex) {
  }

  @Override
  public final void onChanged(long itemId, long oldFolderId, int oldIndex) {
  }

  @Override
  public final void onRemoved(long oldFolderId, long itemId, int oldIndex, boolean isMoved) {
    // Removals flagged as moves are forwarded the same way as plain removals.
    listener.onChildRemoved(oldFolderId, itemId);
  }
}
