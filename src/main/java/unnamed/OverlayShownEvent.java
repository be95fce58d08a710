package unnamed;

/**
 * Posted when an overlay is shown over the start page.
 */
public final class OverlayShownEvent {
}
