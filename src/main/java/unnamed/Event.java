package unnamed;

/**
 * Posted on {@link EventBus} when a setting changes; carries the setting's key.
 */
public class Event {
    public final String key;

    public Event(String key) {
        this.key = key;
    }
}
