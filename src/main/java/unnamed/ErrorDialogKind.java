package unnamed;

/**
 * Int constants for the buttons of the page engine's error dialogs: retry and cancel, the
 * settings pair, or OK and cancel.
 */
public final class ErrorDialogKind {
    public static final int INFO = 1;
    public static final int RETRY = 2;
    public static final int SETTINGS = 3;

    private ErrorDialogKind() {
    }
}
