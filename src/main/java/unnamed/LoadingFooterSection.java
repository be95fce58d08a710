/*
 * Footer at the end of the Discover list with a load-more button, a loading indicator and a
 * container. Two flags drive it: loading, toggled by acquire and release, and hasError, set by
 * onFullChanged. Each change calls updateVisibility, which maps the flags onto the three views.
 * attachView registers the footer with the controller's view, and onRemoved unregisters it and
 * drops the views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LoadingFooterSection extends StartPageSection implements LoadMoreListener, LoadMoreHandle {
   final DiscoverController controller;
   boolean loading;
   private View contentView;
   private View emptyView;
   private boolean hasError;
   private View spinnerView;


   public LoadingFooterSection(DiscoverController controller) {
      this.controller = controller;
   }

   /**
    * The views are null before createView and after onRemoved, so updates made then are skipped and
    * applied in createView.
    */
   private void updateVisibility() {
      if(this.contentView != null) {
         View spinner = this.spinnerView;
         int spinnerVisibility;
         // While loading, the button is GONE (8) and the indicator visible; when not loading it is
         // the reverse.
         if(this.loading) {
            spinnerVisibility = 8;
         } else {
            spinnerVisibility = 0;
         }

         spinner.setVisibility(spinnerVisibility);
         View empty = this.emptyView;
         int emptyVisibility;
         if(this.loading) {
            emptyVisibility = 0;
         } else {
            emptyVisibility = 8;
         }

         empty.setVisibility(emptyVisibility);
         View content = this.contentView;
         boolean idle;
         // The container is INVISIBLE (4), keeping its space, only when neither loading nor
         // hasError. For example, loading false and hasError true leaves the button and container
         // visible and hides the indicator.
         if(!this.loading && !this.hasError) {
            idle = true;
         } else {
            idle = false;
         }

         int contentVisibility;
         if(idle) {
            contentVisibility = 4;
         } else {
            contentVisibility = 0;
         }

         content.setVisibility(contentVisibility);
      }
   }

   @Override
   public final View createView(LayoutInflater inflater, ViewGroup container) {
      View root = inflater.inflate(LayoutIds.discoverFooter, container);
      this.contentView = root.findViewById(ViewIds.footerContainer);
      this.spinnerView = this.contentView.findViewById(ViewIds.loadMoreButton);
      this.spinnerView.setOnClickListener(new LoadMoreClickListener(this));
      this.emptyView = this.contentView.findViewById(ViewIds.loadingIndicator);
      this.updateVisibility();
      return this.contentView;
   }

   @Override
   public final void onRemoved() {
      this.controller.view.setListener((LoadMoreListener)null);
      this.contentView = null;
      this.spinnerView = null;
      this.emptyView = null;
   }

   @Override
   public final void attachView(StartPageController startPageController, View view) {
      // Scroll events reach this footer only while it is attached. onRemoved clears the listener.
      this.controller.view.setListener((LoadMoreListener)this);
   }

   @Override
   public final void onFullChanged(boolean hasError) {
      // Only a real change triggers a view update, so repeated calls with the same value do
      // nothing.
      if(this.hasError != hasError) {
         this.hasError = hasError;
         this.updateVisibility();
      }

   }

   @Override
   public final void acquire() {
      // acquire and release are idempotent: a second acquire while loading does nothing, and
      // release acts only while loading.
      if(!this.loading) {
         this.loading = true;
         this.updateVisibility();
      }

   }

   @Override
   public final void release() {
      if(this.loading) {
         this.loading = false;
         this.updateVisibility();
      }

   }
}
