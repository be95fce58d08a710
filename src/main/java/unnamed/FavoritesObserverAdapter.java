/*
 * Adapts the native favorites observer to FavoritesChangeListener. Additions forward only the item
 * id. Removals forward the old folder id and the item id. Ready, loaded, moved and changed
 * callbacks are ignored.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorites.Observer;

import java.lang.ref.WeakReference;

final class FavoritesObserverAdapter extends Observer {
  /** Held weakly: the store keeps this observer, and the adapter detaches it once collected. */
  private final WeakReference<FavoritesChangeListener> listener;

  FavoritesObserverAdapter(FavoritesChangeListener listener) {
    this.listener = new WeakReference<FavoritesChangeListener>(listener);
  }

  @Override
  public final void onReady() {
  }

  @Override
  public final void onLoaded() {
  }

  @Override
  public final void onAdded(long folderId, long id, int index) {
    // A cleared reference means the listener was collected, and the event is then dropped.
    FavoritesChangeListener target = listener.get();
    if (target != null) {
      target.onChildAdded(id);
    }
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
    FavoritesChangeListener target = listener.get();
    if (target != null) {
      // isMoved is not passed on, so an item moved out of a folder also reaches the listener as a
      // removal.
      target.onChildRemoved(oldFolderId, itemId);
    }
  }
}
