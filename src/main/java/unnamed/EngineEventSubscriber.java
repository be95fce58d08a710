/*
 * Event-bus subscriber that, when an event's target is a ThemeItem, clears the panel's dragged row
 * and posts a SelectEngineTask to the panel root.
 */
package unnamed;

import android.view.View;

final class EngineEventSubscriber {
   final SearchMenuPanel panel;

   private EngineEventSubscriber(SearchMenuPanel panel) {
      this.panel = panel;
   }

   @Subscribe
   public final void onEngineSelected(ActionTarget event) {
      Object target = event.target;
      // Other targets are ignored; clearing draggedView first keeps onDrop from making the dragged
      // row visible again.
      if(target instanceof ThemeItem) {
         this.panel.draggedView = null;
         View root = this.panel.root;
         root.post(new SelectEngineTask(this.panel, (ThemeItem)target));
      }

   }

   /**
    * The byte argument is ignored; this overload only forwards to the private constructor.
    */
   EngineEventSubscriber(SearchMenuPanel panel, byte marker) {
      this(panel);
   }
}
