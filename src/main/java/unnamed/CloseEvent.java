package unnamed;

/**
 * Asks for the panel shown over the browser to be closed.
 */
public final class CloseEvent {
}
