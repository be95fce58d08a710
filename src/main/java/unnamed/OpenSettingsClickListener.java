/*
 * Settings button handler that posts a PathResolver wrapping a new CategoryFragment on the event
 * bus; the page field is not read.
 */
package unnamed;

import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
   final DiscoverCategoriesPage page;

   OpenSettingsClickListener(DiscoverCategoriesPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      CategoryFragment categoryFragment = new CategoryFragment();
      PathResolver pathResolver = new PathResolver(categoryFragment);
      EventBus.post(pathResolver);
   }
}
