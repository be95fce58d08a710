/*
 * Final step of the banner collapse: whatever value it receives, it sets the page's progress
 * banner to GONE (8).
 */
package unnamed;

final class ProgressHideAnimation extends AnimationHeightAction {
   final DiscoverCategoriesPage page;


   ProgressHideAnimation(DiscoverCategoriesPage page) {
      this.page = page;
   }

   @Override
   public final void setHeight(AnimatorBase animator, int value) {
      this.page.progressView.setVisibility(8);
   }
}
