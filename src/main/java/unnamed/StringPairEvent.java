package unnamed;

/**
 * Posted when a tab starts loading: first is the URL being loaded, second the URL it came from.
 */
public class StringPairEvent extends TabEvent {
    public final String first;
    public final String second;

    public StringPairEvent(Tab tab, String first, String second) {
        super(tab);
        this.first = first;
        this.second = second;
    }
}
