/*
 * Runs after EngineEventSubscriber posts it to the panel root, removing the chosen engine through
 * the static ThemeRegistry.removeEntry.
 */
package unnamed;

final class SelectEngineTask implements Runnable {
   final ThemeItem engine;
   final SearchMenuPanel panel;

   SelectEngineTask(SearchMenuPanel searchMenuPanel, ThemeItem engine) {
      this.panel = searchMenuPanel;
      this.engine = engine;
   }

   @Override
   public final void run() {
      ThemeRegistry searchMenu = this.panel.manager;
      ThemeRegistry.removeEntry(this.engine);
   }
}
