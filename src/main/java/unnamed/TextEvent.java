package unnamed;

/**
 * Carries the share link from ShareSession to FragmentEventHandler.
 */
class TextEvent {
    public final String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
