package unnamed;

/**
 * Takes the old app's tabs, the first one active, into the session that the browser opens when it
 * starts.
 */
final class EmptyCallbackB implements TabMigrationTarget {
   final BrowserActivity owner;
   private final TabSessionState session = new TabSessionState();
   EmptyCallbackB(BrowserActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void clearTabs() {
      this.session.tabs.clear();
   }

   @Override
   public final void addTab(HistoryStore tab) {
      this.session.tabs.add(tab);
      SessionRestorer.write(ServiceLocator.getAppContext(), this.session);
   }
}
