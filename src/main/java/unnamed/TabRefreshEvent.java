package unnamed;

/**
 * Posted when a tab's page was refreshed: reloaded, or loaded anew.
 */
public final class TabRefreshEvent extends TabEvent {
    public final boolean reloading;

    public TabRefreshEvent(Tab tab, boolean reloading) {
        super(tab);
        this.reloading = reloading;
    }
}
