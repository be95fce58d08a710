/*
 * Adapter listing categories with top ones first. The plain view shows the title. The drop-down
 * view also shows an image from variant 0 of the category path, and hides the image view when none
 * loads. reload refills the list from DiscoverSdk and falls back to a single "top" entry when none
 * exist.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class CountryListAdapter extends BaseAdapter {
    final ArrayList<CategoryItem> items = new ArrayList<>();
    final LayoutInflater inflater;

    public CountryListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, and reload reorders items, hence unstable ids.
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View v;

        if (view == null) {
            v = inflater.inflate(LayoutIds.L, parent, false);
        } else {
            v = view;
        }

        CategoryItem categoryItem = items.get(position);
        ((TextView) v.findViewById(ViewIds.bg)).setText(categoryItem.title);
        return v;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        CategoryItem categoryItem = items.get(position);
        View v;
        if (view == null) {
            v = inflater.inflate(LayoutIds.K, parent, false);
        } else {
            v = view;
        }

        ((TextView) v.findViewById(ViewIds.bg)).setText(categoryItem.title);
        ImageView imageView = (ImageView) v.findViewById(ViewIds.bf);
        Resources resources = parent.getResources();
        String categoryId = categoryItem.id;
        String imagePath = DiscoverSdk.imagePath(categoryItem.id, 0);
        // Key flags false, false keep these images apart in the cache from the grid's.
        Bitmap bitmap = CachedBitmap.loadCached(resources, categoryId, false, false, imagePath);
        if (bitmap != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return v;
    }

    public final void reload(Context context) {
        items.clear();

        for (CategoryItem categoryItem : DiscoverSdk.getCategories()) {
            // Put top items at the top of the list.
            if (categoryItem.isTop()) {
                // Each top item goes to index 0, so several top items end up in reverse order:
                // tops A then B are listed as B, A.
                items.add(0, categoryItem);
            } else {
                items.add(categoryItem);
            }
        }

        if (items.isEmpty()) {
            // An empty result still yields one selectable row labelled with LayoutIds.fB.
            items.add(CategoryItem.create("top", context.getResources().getString(LayoutIds.fB)));
        }

        notifyDataSetChanged();
    }
}
