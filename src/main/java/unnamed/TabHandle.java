/*
 * Snapshot of a tab, its TabType and the one part the switch code uses: the controller's host for
 * the two hosted types, the page for PAGE, and neither for EMPTY or an unmapped type.
 */
package unnamed;

public final class TabHandle {
    public final Tab tab;
    public final int tabType;
    public final BrowserTabHost host;
    public final Page session;

    public TabHandle(Tab tab) {
        this.tab = tab;
        // A type below 1 makes the table lookup throw.
        this.tabType = TabType.of(tab);
        switch (BrowserSwitchTables.tabTypes[this.tabType - 1]) {
            case 1:
            case 2:
                this.host = tab.getController().getHost();
                this.session = null;
                break;
            case 3:
                this.host = null;
                this.session = tab.getPage();
                break;
            default:
                this.host = null;
                this.session = null;
                break;
        }
    }
}
