/*
 * Tab pager adapter for synced favorites. It registers an observer on the native favorites store
 * when built and detaches it in finalize. The observer holds this adapter only weakly and forwards
 * additions and removals to the two change methods, which refresh the pages only for children of
 * the devices root.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;

import java.util.List;

/**
 * Refreshes its pages when a child of the devices root is added or removed. The observer passes
 * item ids, not folder ids.
 */
final class FavoritesAdapter extends TabPagerAdapter implements FavoritesChangeListener {

  final FavoritesFragment fragment;
  private final NativeFavorites nativeFavorites = NativeFavorites.getInstance();
  private final FavoritesObserverAdapter observer = new FavoritesObserverAdapter(this);

  FavoritesAdapter(FavoritesFragment fragment, List tabs) {
    super(fragment, tabs);
    this.fragment = fragment;
    nativeFavorites.addObserver(observer);
  }

  @Override
  protected final void finalize() {
    NativeFavorites.removeObserver(observer);
  }

  @Override
  public final void onChildAdded(long itemId) {
    long deviceIdRootId = NativeFavorites.nativeGetDevicesRootId(NativeFavorites.getInstance().nativeHandle);
    NativeFavorite added = NativeFavorites.getInstance().getFavorite(itemId);
    // The added item is looked up by id, and its parent decides. A null result leaves the pages as
    // they are, and so does a parent other than the devices root.
    if (added != null && added.getParent() == deviceIdRootId) {
      notifyDataSetChanged();
    }
  }

  @Override
  public final void onChildRemoved(long parent, long id) {
    long deviceIdRootId = NativeFavorites.nativeGetDevicesRootId(NativeFavorites.getInstance().nativeHandle);
    // A removal already carries the old parent id, so no lookup is needed here.
    if (parent == deviceIdRootId) {
      notifyDataSetChanged();
    }
  }
}
