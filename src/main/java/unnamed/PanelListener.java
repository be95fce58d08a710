package unnamed;

/**
 * Told when the search engine panel has closed; confirmed is true when it closed on a choice.
 */
public interface PanelListener {
    void onToggle(boolean confirmed);
}
