package unnamed;

/**
 * Posted when the start page's text input changes its composing state, so the bars and the
 * category spinner redraw.
 */
public final class PanelHiddenEvent {
}
