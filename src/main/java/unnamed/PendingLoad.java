package unnamed;

/**
 * A queued page paired with the callback told when its load finishes.
 */
final class PendingLoad {
    public final ActionCallback callback;
    public final PageBase page;

    PendingLoad(PageBase page, ActionCallback callback, byte b) {
        this(page, callback);
    }

    private PendingLoad(PageBase page, ActionCallback callback) {
        this.page = page;
        this.callback = callback;
    }
}
