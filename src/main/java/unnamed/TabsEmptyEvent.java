package unnamed;

/**
 * Posted when the last private tab has been closed.
 */
public class TabsEmptyEvent {
}
