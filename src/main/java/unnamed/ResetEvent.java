package unnamed;

/**
 * Tells that the tabs' state changed and the session is to be saved.
 */
public final class ResetEvent {
}
