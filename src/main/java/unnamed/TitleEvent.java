package unnamed;

/**
 * Title from the title dialog; null when that dialog is cancelled.
 */
class TitleEvent {
    public final String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
