package unnamed;

import android.widget.FrameLayout;

/**
 * Pairs a FrameLayout container with an ItemModel; both references are fixed at construction.
 */
public final class ViewHolderPair {
    public final FrameLayout container;
    public final ItemModel model;

    public ViewHolderPair(FrameLayout container, ItemModel model) {
        this.container = container;
        this.model = model;
    }
}
