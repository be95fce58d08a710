/*
 * Reload button handler. It posts VisibilityEvent(true) first, then gives the controller a
 * ReloadCallback whose onFinished posts VisibilityEvent(false), so subscribers see a true/false
 * pair around the reload.
 */
package unnamed;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
   final DiscoverCategoriesPage page;

   ReloadClickListener(DiscoverCategoriesPage page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      VisibilityEvent visibilityEvent = new VisibilityEvent(true);
      EventBus.post(visibilityEvent);

      ReloadCallback reloadCallback = new ReloadCallback(this);
      DiscoverController controller = this.page.controller;
      controller.handleListener(reloadCallback);
   }
}
