package unnamed;

/**
 * Told when the page's text selection changed, so the selection handles and menu follow it.
 */
public interface TextSelectionListener {
    void onSelectionChanged();
}
