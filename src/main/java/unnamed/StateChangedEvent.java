package unnamed;

/**
 * Posted when a tab becomes the active one.
 */
public class StateChangedEvent extends TabEvent {
    public StateChangedEvent(Tab tab) {
        super(tab);
    }
}
