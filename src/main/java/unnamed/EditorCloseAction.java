package unnamed;

/**
 * Int constants for how the page's text input editor closes: DISMISS drops the edit.
 */
public final class EditorCloseAction {
    public static final int DISMISS = 1;

    private EditorCloseAction() {
    }
}
