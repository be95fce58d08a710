package unnamed;

/**
 * Posted when a link is opened in a new tab while there is no network connection.
 */
public class AlertEvent {
}
