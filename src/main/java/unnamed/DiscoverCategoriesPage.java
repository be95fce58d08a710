/*
 * Start-page section showing the Discover header: a category spinner, a reload spinner, a settings
 * button and a progress banner. createView builds the views and wires their listeners. attachView
 * registers the page as DiscoverSdk's callback and subscribes to the event bus, and onRemoved
 * undoes both and drops rootLayout. Through the TabListener callbacks it resolves the locale once
 * data loads, reposts load requests as events, and on refresh reapplies the stored selection and
 * removed categories. selectCategory keeps DiscoverSdk, the spinner position and the saved setting
 * in agreement.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.opera.android.custom_views.PullSpinner;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class DiscoverCategoriesPage extends StartPageSection implements TabListener {
   final DiscoverController controller;
   LinearLayout rootLayout;
   PullSpinner pullSpinner;
   View progressView;
   private final PopupDismissHandler listener2 = new PopupDismissHandler(this, (byte) 0);

   public DiscoverCategoriesPage(DiscoverController controller) {
      this.controller = controller;
   }

   @Override
   public final View createView(LayoutInflater inflater, ViewGroup container) {
      // Later methods find child views through rootLayout, so it must be set here before any of
      // them run.
      this.rootLayout = (LinearLayout)inflater.inflate(LayoutIds.discoverHeader, container).findViewById(ViewIds.headerContainer);
      this.progressView = this.rootLayout.findViewById(ViewIds.progressBanner);
      // progressView is assigned just above because scheduleRefresh posts on it or shows it.
      this.scheduleRefresh();
      this.pullSpinner = (PullSpinner)this.rootLayout.findViewById(ViewIds.reloadSpinner);
      PullSpinner spinner = this.pullSpinner;
      // Shows the reload spinner fully drawn in inline mode; updateSpinnerVisibility may then hide
      // it again in compact mode.
      spinner.setModeOffset(SpinnerMode.INLINE, 0);

      spinner.setProgress(1.0F);
      spinner.setVisibility(0);
      this.pullSpinner.transitionTo(0);
      this.pullSpinner.setOnClickListener(new ReloadClickListener(this));
      this.updateSpinnerVisibility();
      View settingsButton = this.rootLayout.findViewById(ViewIds.settingsButton);
      settingsButton.setOnClickListener(new OpenSettingsClickListener(this));
      // With no categories yet the button stays disabled until onDataLoaded enables it.
      if(DiscoverSdk.getCategories().length == 0) {
         settingsButton.setEnabled(false);
      }

      Spinner categorySpinner = (Spinner)this.rootLayout.findViewById(ViewIds.categorySpinner);
      CountryListAdapter adapter = new CountryListAdapter(inflater);
      adapter.reload(inflater.getContext());
      categorySpinner.setAdapter(adapter);
      categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this));
      return this.rootLayout;
   }

   // Checks again later while a delay is pending, otherwise shows the banner.
   final void scheduleRefresh() {
      // Seconds to milliseconds: 3 becomes 3000. A zero or negative delay skips straight to
      // showing the banner.
      long delay = DiscoverSdk.getRefreshDelaySeconds() * 1000L;
      if(delay > 0L) {
         this.progressView.postDelayed(new RefreshRunnable2(this), delay);
      } else {
         int height = this.progressView.getResources().getDimensionPixelSize(AdFilter.bannerHeight);
         // Made visible before expanding so the height animation from 0 to the banner height is
         // seen.
         this.progressView.setVisibility(0);
         ActivityHelper.expandView(this.progressView, 0, height);
      }
   }

   final void hideProgress() {
      // The banner becomes GONE only when the collapse reports through ProgressHideAnimation.
      ActivityHelper.collapseView(this.progressView, new ProgressHideAnimation(this));
   }

   final void updateSpinnerVisibility() {
      int visibility;
      // 8 is View.GONE and 0 is View.VISIBLE, so compact mode removes the reload spinner from the
      // layout.
      if(AppSettings.getSettings().isCompactMode()) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.pullSpinner.setVisibility(visibility);
   }

   @Override
   public final void onRemoved() {
      // Clearing the DiscoverSdk callback here stops further TabListener calls. Among those,
      // onDataLoaded and onRefresh read rootLayout, which is dropped just after.
      EventBus.unregister(this.listener2);
      DiscoverSdk.setCallback((TabListener)null);
      this.rootLayout = null;
   }

   @Override
   public final void attachView(StartPageController startPageController, View view) {
      DiscoverSdk.setCallback(this);
      EventBus.register(this.listener2);
   }

   @Override
   public final void onDataLoaded() {
      // Empty stored strings mean no saved choice and are passed as null below.
      String country = AppSettings.getInstance().getString("discover_selected_country");
      String language = AppSettings.getInstance().getString("discover_selected_language");
      Locale locale = Locale.getDefault();
      Context context = this.rootLayout.getContext();
      // Mobile country code of the SIM operator, 0 when it cannot be read.
      int mcc = 0;

      try {
         TelephonyManager manager = ServiceLocator.getTelephonyManager();
         // SIM state 5 is TelephonyManager.SIM_STATE_READY. The first three digits of the operator
         // code are the MCC, so "310260" gives 310. Any exception, such as from a short or
         // non-numeric code, leaves 0.
         mcc = manager.getSimState() == 5 ? Integer.parseInt(manager.getSimOperator().substring(0, 3)) : 0;
      } catch (Throwable ignored) {
      }

      LocaleChoice choice = DiscoverSdk.resolveLocale(country.length() > 0 ? country : null, language.length() > 0 ? language : null,
            context.getResources().getString(LayoutIds.appName), locale.getCountry(), locale.getLanguage(), mcc);
      // A null choice leaves the page unchanged; the settings button is enabled either way.
      if(choice != null) {
         DiscoverSdk.notifyPageChanged(choice.countryCode, choice.languageCode);
      }

      this.rootLayout.findViewById(ViewIds.settingsButton).setEnabled(true);
   }

   @Override
   public final void onLoadRequested(String category, boolean first, boolean second) {
      DiscoverCategoryLoadEvent event = new DiscoverCategoryLoadEvent(category, first, second);
      EventBus.post(event);
   }

   @Override
   public final void onPageHidden() {
      this.controller.view.resetZoom();
      this.hideProgress();
   }

   @Override
   public final void onPageShown() {
      this.controller.view.resetZoom();
      this.hideProgress();
   }

   @Override
   public final void onRefresh() {
      DiscoverSdk.setSelectedCategory(AppSettings.getInstance().getString("discover_selected_category"));
      Set removed = AppSettings.getInstance().getSet("discover_removed_category_list");
      // The stored set is copied into an array for DiscoverSdk.
      DiscoverSdk.setRemovedCategories((String[])removed.toArray(new String[removed.size()]));
      // The adapter is reloaded before selecting, so the lookup in selectCategory sees the current
      // items.
      Spinner spinner = (Spinner)this.rootLayout.findViewById(ViewIds.categorySpinner);
      ((CountryListAdapter)spinner.getAdapter()).reload(this.rootLayout.getContext());
      EventBus.post(new CacheClearedEvent());
      // If findCategory yields null, selectCategory falls back to "top".
      this.selectCategory(DiscoverSdk.findCategory(DiscoverSdk.getSelectedCategoryId()));
   }

   public final void selectCategory(CategoryItem item) {
      Spinner spinner = (Spinner)this.rootLayout.findViewById(ViewIds.categorySpinner);
      String id;
      // A null item stands for the top category.
      if(item == null) {
         id = "top";
      } else {
         id = item.id;
      }

      DiscoverSdk.setSelectedCategory(id);
      Iterator iterator = ((CountryListAdapter)spinner.getAdapter()).items.iterator();
      int position = 0;

      // Finds the adapter index of id, falling back to 0 when nothing matches. For items top, news
      // and sport, the id sport gives 2 and an unknown id gives 0.
      while(true) {
         if(iterator.hasNext()) {
            if(id.equals(((CategoryItem)iterator.next()).id)) {
               break;
            }

            ++position;
            continue;
         }

         position = 0;
         break;
      }

      // Skipping an unchanged position avoids a redundant setSelection, which can fire
      // CategorySelectionListener and call back into this method.
      if(spinner.getSelectedItemPosition() != position) {
         spinner.setSelection(position);
      }

      // Persisted so onRefresh can restore the selection.
      AppSettings.getInstance().putString("discover_selected_category", id);
   }

}
