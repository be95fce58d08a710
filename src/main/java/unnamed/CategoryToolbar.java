package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The Discover category toolbar of the action bar: shows the selected category and, on click, a
 * popup list of the categories to pick from. ActionBar inflates it once and binds it to the
 * active tab while it is shown.
 */
public final class CategoryToolbar implements View.OnClickListener, ShowHideListener, AdapterView.OnItemClickListener {
    public ToolbarItem item;
    public View view;
    public Tab tab;
    public ListenerRegistry listener;
    public final PopupWindow popup = new PopupWindow();
    /** Registered on the bus while the toolbar is shown. */
    public final Object eventHandler = new EventHandler();
    private final List<CategoryItem> shownCategories = new ArrayList<CategoryItem>();

    /** Shows the selected category's title on the toolbar item. */
    public final void update() {
        String selectedId = DiscoverSdk.getSelectedCategoryId();
        for (CategoryItem category : DiscoverSdk.getCategories()) {
            if (category.id.equals(selectedId)) {
                item.setText(category.title);
                return;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        Context context = v.getContext();
        shownCategories.clear();
        List<String> titles = new ArrayList<String>();
        for (CategoryItem category : DiscoverSdk.getCategories()) {
            shownCategories.add(category);
            titles.add(category.title);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        popup.setContentView(list);
        popup.setWidth(v.getWidth());
        popup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.showAsDropDown(v);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        popup.dismiss();
        DiscoverSdk.setSelectedCategory(shownCategories.get(position).id);
        update();
    }

    @Override
    public final void onShown() {
        update();
    }

    @Override
    public final void onHidden() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** Closes the popup when the Discover page goes away. */
    final class EventHandler {
        @Subscribe
        public final void onDiscoverHidden(DiscoverHiddenEvent event) {
            onHidden();
        }
    }
}
