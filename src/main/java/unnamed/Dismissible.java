package unnamed;

/**
 * Something shown over the browser (a popup, a panel, an ongoing load) that the activity's
 * dismissible stack dismisses, the newest first.
 */
public interface Dismissible {
    void onDismissed();
}
