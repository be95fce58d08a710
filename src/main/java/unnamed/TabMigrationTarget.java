/*
 * Receives migrated tabs: clearTabs drops existing tabs, and addTab takes one.
 */
package unnamed;

public interface TabMigrationTarget extends ActionArgs {
    void clearTabs();

    void addTab(HistoryStore tab);
}
