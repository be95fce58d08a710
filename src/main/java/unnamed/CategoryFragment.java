/*
 * Settings screen where the user switches categories on or off in a grid and opens the country
 * picker. onCreateView loads the removed-id set, builds the country button and adapter, and
 * registers for bus events. Each grid tap flips an id in that set, saves it and rebinds the tapped
 * row. The set is handed to DiscoverSdk when the view is destroyed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.settings.StatusButton;

import java.util.Set;

/**
 * Grid of non-top categories that the user toggles on or off. The removed ids are saved on each
 * toggle and passed to DiscoverSdk in onDestroyView().
 */
public final class CategoryFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final CategoryEventReceiver eventReceiver = new CategoryEventReceiver(this);
    /**
     * Inflates the toolbar layout with this fragment as the listener for the LayoutIds.fA view.
     */
    private final ViewBuilder toolbar = ViewBuilder.forLayout(LayoutIds.e)
            .setClickListener(LayoutIds.fA, this, true);

    CategoryAdapter adapter;
    private Set<String> removedCategories;
    private StatusButton countryButton;
    private View rootView;

    void updateCountryButton() {
        LocaleChoice countryInfo = DiscoverSdk.getSelectedCountry();
        if (countryInfo != null) {
            // labelFor reads the static ambiguous-name set, so it is rebuilt before the label is
            // made; with no selected country the button is disabled.
            CountryPickerDialog.buildAmbiguousNames();
            countryButton.setEnabled(true);
            countryButton.setStatus(CountryPickerDialog.labelFor(countryInfo));
        } else {
            countryButton.setEnabled(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = toolbar.inflate(inflater, container);
        FrameLayout fl = (FrameLayout) rootView.findViewById(ViewIds.dZ);

        inflater.inflate(LayoutIds.M, fl);

        // Must be loaded before the adapter is built, since the adapter's rows call
        // bindCategoryView, which reads this set.
        removedCategories = AppSettings.getInstance().getSet("discover_removed_category_list");
        countryButton = (StatusButton) rootView.findViewById(ViewIds.aJ);
        countryButton.setOnClickListener(this);
        countryButton.setCaption(countryButton.getContext().getString(LayoutIds.cS));
        // Runs after countryButton is assigned, which it uses.
        updateCountryButton();

        adapter = new CategoryAdapter(this, container.getContext());

        GridView gridView = (GridView) rootView.findViewById(ViewIds.ch);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Paired with the unregister call in onDestroyView().
        EventBus.register(eventReceiver);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DiscoverSdk.setRemovedCategories(removedCategories.toArray(new String[removedCategories.size()]));
        EventBus.unregister(eventReceiver);
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while the fragment is detached, not added, or being removed.
        if (!isDetached() && isAdded() && !isRemoving()) {
            int id = v.getId();
            if (id == ViewIds.s) {
                getFragmentManager().popBackStack();
            } else if (id == ViewIds.aJ) {
                CountryPickerDialog dialog = new CountryPickerDialog();
                // The dialog is posted on the bus and also handed to SettingsFragment, tied to the
                // ViewIds.fM view after layout.
                EventBus.post(new OpenSettingEvent(dialog));
                SettingsFragment.postAfterLayout(getView().findViewById(ViewIds.fM), dialog);
            }
        }
    }

    private boolean isEnabledCategory(CategoryItem categoryItem) {
        return !removedCategories.contains(categoryItem.id);
    }

    final void bindCategoryView(View view) {
        CategoryItem item = (CategoryItem) view.getTag();
        boolean enabled = isEnabledCategory(item);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.aG);
        TextView textView = (TextView) view.findViewById(ViewIds.aH);
        boolean unaffected = false;
        if (!enabled) {
            unaffected = true;
        }
        // A removed category uses image variant 2 and key flag true, an enabled one variant 1 and
        // flag false, so the two looks are cached apart.
        Bitmap bitmap = CachedBitmap.loadCached(getResources(), item.id, true, unaffected,
                DiscoverSdk.imagePath(item.id, unaffected ? 2 : 1));

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        if (enabled) {
            imageView.setColorFilter(null);
            textView.setTextColor(getResources().getColor(ActivityHelper.K));
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // Keeps the colour channels and scales alpha to 0.15, so a removed category's icon is
            // drawn at 15% opacity.
            matrix.setScale(1, 1, 1, 0.15f);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
            textView.setTextColor(getResources().getColor(ActivityHelper.J));
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryItem item = (CategoryItem) view.getTag();
        // Tapping a removed category restores it; tapping an enabled one removes it.
        boolean removed = !isEnabledCategory(item);

        if (removed) {
            removedCategories.remove(item.id);
        } else {
            removedCategories.add(item.id);
        }

        // The set is saved on each tap, so a toggle persists even if onDestroyView never runs.
        AppSettings.getInstance().putSet("discover_removed_category_list", removedCategories);
        bindCategoryView(view);
    }
}
