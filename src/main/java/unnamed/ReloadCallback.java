/*
 * Reload-completion callback whose onFinished posts VisibilityEvent(false), closing the pair
 * ReloadClickListener opens with VisibilityEvent(true).
 */
package unnamed;

final class ReloadCallback implements BackPressEvent {
   final ReloadClickListener owner;

   ReloadCallback(ReloadClickListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onFinished() {
      VisibilityEvent event = new VisibilityEvent(false);
      EventBus.post(event);
   }
}
