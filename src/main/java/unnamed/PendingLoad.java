/*
 * Pairs a page waiting in the PageLoader queue with the listener told when its load ends.
 */
package unnamed;

final class PendingLoad {
    public final ActionListener callback;
    public final PageBase page;

    PendingLoad(PageBase page, ActionListener callback, byte b) {
        this(page, callback);
    }

    private PendingLoad(PageBase page, ActionListener callback) {
        this.page = page;
        this.callback = callback;
    }
}
