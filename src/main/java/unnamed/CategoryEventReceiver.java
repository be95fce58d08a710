/*
 * Event-bus subscriber that CategoryFragment registers while its view exists; each handler updates
 * the fragment's country button or grid.
 */
package unnamed;

final class CategoryEventReceiver {
    final CategoryFragment fragment;

    CategoryEventReceiver(CategoryFragment categoryFragment) {
        fragment = categoryFragment;
    }

    @Subscribe
    public final void onRefreshRequested(Event refreshEvent) {
        fragment.updateCountryButton();
    }

    @Subscribe
    public final void onSettingChanged(SettingChange settingChange) {
        if (settingChange.refresh) {
            // Only changes flagged for refresh redraw the grid.
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public final void onCacheCleared(CacheClearedEvent cacheClearedEvent) {
        CategoryAdapter adapter = fragment.adapter;
        // The order matters: clear, then reload, then notify, since loadCategories only appends.
        adapter.categories.clear();
        adapter.loadCategories();
        adapter.notifyDataSetChanged();
    }
}
