package unnamed;

/**
 * Posted when an overlay over the start page is hidden.
 */
public final class OverlayHiddenEvent {
}
