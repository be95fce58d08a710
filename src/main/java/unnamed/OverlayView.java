package unnamed;

/**
 * A page-side object that a tab host's Toolbar drives while the page is shown (see
 * Toolbar.setListener); ToolbarOffsetListener is the kind that follows the toolbar offset.
 */
public interface OverlayView {
}
