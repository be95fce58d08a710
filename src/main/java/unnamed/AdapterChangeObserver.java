/*
 * Forwards every folder event to one FavoritesListAdapter as a full notifyDataSetChanged, so any
 * edit inside a watched folder redraws the whole flattened list.
 */
package unnamed;

final class AdapterChangeObserver implements FolderChangeListener {
    final FavoritesListAdapter adapter;

    private AdapterChangeObserver(FavoritesListAdapter adapter) {
        this.adapter = adapter;
    }

    AdapterChangeObserver(FavoritesListAdapter adapter, byte unusedParameter) {
        this(adapter);
    }

    @Override
    public final void onItemAdded(FavoriteItem item) {
        // Which item changed is not used; the adapter recounts rows from scratch.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRemoved(FavoriteItem favorite) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onChildrenChanged() {
        this.adapter.notifyDataSetChanged();
    }
}
