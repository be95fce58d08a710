package unnamed;

/**
 * Posted when a tab's restored history has been applied to its new page controller.
 */
public class TabHistoryRestoredEvent extends TabEvent {
    public TabHistoryRestoredEvent(Tab tab) {
        super(tab);
    }
}
