package unnamed;

/**
 * Base of a page's toolbar overlay: keeps the tab callbacks of the page that it belongs to, which
 * BrowserViewController sets with its callbacks.
 */
public abstract class BaseOverlay implements OverlayView {
    /** The callbacks of the page's tab; null until the page gets them. */
    public BrowserViewCallbacks callbacks;
}
