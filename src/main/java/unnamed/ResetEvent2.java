package unnamed;

/**
 * Posted before a reset of the browser view, so that what is shown over it closes.
 */
public final class ResetEvent2 {
}
