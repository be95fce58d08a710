package unnamed;

/**
 * Posted when the URL that a tab shows changes; url is the new one.
 */
public class StringEvent extends TabEvent {
    public final String url;

    public StringEvent(Tab tab, String url) {
        super(tab);
        this.url = url;
    }
}
