package unnamed;

/**
 * Posted when the overflow menu starts hiding, so the dimming overlay is taken down.
 */
public final class OverlayResetEvent {
}
