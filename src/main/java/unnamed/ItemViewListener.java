/*
 * Observes one FavoriteItem for a row view made by FavoriteListAdapter2. When the item's state,
 * icon, title or URL changes, the listener rebinds the view. Once the view has been
 * garbage-collected, it unregisters itself from the item.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ItemViewListener implements ItemObserver {
  /**
   * A weak reference, so the item's observer list does not keep the row view alive.
   */
  public final WeakReference viewRef;
  public final FavoriteItem item;
  final FavoriteListAdapter2 adapter;

  public ItemViewListener(FavoriteListAdapter2 adapter, FavoriteItem item, View view) {
    this.adapter = adapter;
    this.item = item;
    this.viewRef = new WeakReference(view);
  }

  @Override
  public final void onItemChanged(FavoriteItem item, int reason) {
    View view = (View) viewRef.get();
    if (view == null) {
      item.removeObserver(this);
    } else {
      boolean itemRebound = reason == FolderChangeKind.STATE_CHANGED ||
          reason == FolderChangeKind.ICON_CHANGED ||
          reason == FolderChangeKind.TITLE_CHANGED ||
          reason == FolderChangeKind.URL_CHANGED;
      if (itemRebound) {
        item.bindView(view.getContext(), view);
      }
    }
  }
}
