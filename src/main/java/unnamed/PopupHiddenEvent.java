package unnamed;

/**
 * Posted when a popup over the start page is hidden.
 */
public final class PopupHiddenEvent {
}
