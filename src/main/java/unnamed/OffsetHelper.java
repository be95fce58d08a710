package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.bar.TopToolbarContainer;

/**
 * Holds the top toolbar's vertical offset, from 0 (hidden) to the toolbar height (fully shown),
 * and moves the toolbar to it. After a layout the offset is applied again before the next draw.
 */
public final class OffsetHelper implements ViewTreeObserver.OnPreDrawListener {
    public final TopToolbarContainer container;
    public int offset;
    /** False from a layout until the offset was applied again. */
    public boolean applied;

    public OffsetHelper(TopToolbarContainer container) {
        this.container = container;
    }

    public final void applyOffset(int offset) {
        this.offset = offset;
        apply();
    }

    private void apply() {
        // Fully shown at offset == toolbarHeight; each pixel less moves the bar up by one.
        container.setTranslationY(offset - container.toolbarHeight);
        applied = true;
    }

    @Override
    public final boolean onPreDraw() {
        container.getViewTreeObserver().removeOnPreDrawListener(this);
        if (!applied) {
            apply();
        }
        return true;
    }
}
