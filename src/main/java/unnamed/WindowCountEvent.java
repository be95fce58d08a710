package unnamed;

/**
 * Posted with the number of open tabs whenever a tab is added or removed.
 */
public class WindowCountEvent {
    public final int count;

    public WindowCountEvent(int count) {
        this.count = count;
    }
}
