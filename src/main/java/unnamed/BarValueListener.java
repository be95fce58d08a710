/*
 * Stores the latest toolbar offset for a controller and re-lays it out when the offset changes.
 */
package unnamed;

public final class BarValueListener extends BaseOverlay implements ToolbarOffsetListener {

    public int offset;
    BrowserViewController controller;
    private int position;

    public BarValueListener(BrowserViewController browserViewController, int i) {
        this.position = i;
        this.controller = browserViewController;
    }

    @Override
    public final void onOffsetChanged(int offset) {
        // An equal offset returns early, so repeated reports of the same value trigger no layout
        // work.
        if (this.offset != offset) {
            this.offset = offset;
            this.controller.layoutIfSized();
            this.controller.applyLayout();
        }
    }
}
