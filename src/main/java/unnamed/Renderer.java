package unnamed;

import android.view.View;

/**
 * The Android side of a page engine view: the view that BrowserViewController draws into, with
 * its redraw and layout requests and the touch handling of the page.
 */
public interface Renderer {
    View getView();

    /** Redraws the page; may be called from any thread. */
    void refresh();

    /** Redraws the page; called on the UI thread. */
    void requestRender();

    void requestLayout();

    RenderTarget getRenderTarget();
}
