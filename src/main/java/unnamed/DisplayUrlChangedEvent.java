package unnamed;

/**
 * Posted when the URL that a tab shows changed.
 */
public final class DisplayUrlChangedEvent extends TabEvent {
    public final String url;

    public DisplayUrlChangedEvent(Tab tab, String url) {
        super(tab);
        this.url = url;
    }
}
