package unnamed;

/**
 * Set on a tab to hear about the content of its page; the tab passes it on to its page engine.
 */
public interface ContentListener {
}
