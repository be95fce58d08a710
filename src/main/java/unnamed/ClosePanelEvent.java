package unnamed;

/**
 * Posted by the settings' network-test link; the main activity then opens the server setup page.
 */
public final class ClosePanelEvent {
}
