/*
 * Load listener wrapper that drops results once the tab is destroyed. Otherwise it posts a
 * TabThumbnailEvent for a non-null bitmap, then passes the result, null included, on to the next
 * listener if there is one.
 */
package unnamed;

final class ResultForwarder implements ActionListener {
    final TabController tab;
    private final ActionListener next;

    public ResultForwarder(TabController controller, ActionListener listener) {
        this.tab = controller;
        this.next = listener;
    }

    @Override
    public final void onAction(CloseableBitmapRef ref) {
        if (!this.tab.destroyed) {
            if (ref != null) {
                TabController tab = this.tab;
                TabController tab2 = this.tab;
                EventBus.post(new TabThumbnailEvent(tab, ref));
            }
            if (this.next != null) {
                this.next.onAction(ref);
            }
        }
    }
}
