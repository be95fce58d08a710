/*
 * Grid adapter for the categories that are not top ones, read from DiscoverSdk. getView sets the
 * title, tags the row view with its CategoryItem and lets CategoryFragment set the icon and
 * enabled look. Rows are identified by that tag, not by getItem or getItemId.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class CategoryAdapter extends BaseAdapter {

    final CategoryFragment fragment;
    final List<CategoryItem> categories;
    private final Context context;

    public CategoryAdapter(CategoryFragment categoryFragment, Context context) {
        categories = new ArrayList<>();
        fragment = categoryFragment;
        this.context = context;
        loadCategories();
    }

    /**
     * Appends without clearing, so a reload must empty categories first, as CategoryEventReceiver
     * does.
     */
    final void loadCategories() {
        for (CategoryItem item : DiscoverSdk.getCategories()) {
            if (!item.isTop()) {
                categories.add(item);
            }
        }
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final Object getItem(int position) {
        // Always null; click handlers read the CategoryItem from the view tag.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View v;
        if (view == null) {
            v = LayoutInflater.from(context).inflate(LayoutIds.J, null);
        } else {
            v = view;
        }

        CategoryItem category = categories.get(position);
        ((TextView) v.findViewById(ViewIds.aH)).setText(category.title);
        // The tag must be set before bindCategoryView, which reads it back.
        v.setTag(category);
        fragment.bindCategoryView(v);
        return v;
    }
}
