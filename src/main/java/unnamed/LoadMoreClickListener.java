/*
 * Load-more button handler. While the footer is not already loading and the controller's view
 * exists, it hands the footer to the view as its busy handle; taps during a load are ignored.
 */
package unnamed;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
   final LoadingFooterSection page;


   LoadMoreClickListener(LoadingFooterSection page) {
      this.page = page;
   }

   @Override
   public final void onClick(View view) {
      LoadingFooterSection footer = this.page;
      if(!footer.loading) {
         DiscoverView discoverView = footer.controller.view;
         if(discoverView != null) {
            discoverView.setBusyHandle((LoadMoreHandle)footer);
         }
      }

   }
}
