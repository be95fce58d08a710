package unnamed;

import com.opera.android.bar.TopToolbarContainer;

/**
 * A page's top toolbar behaviour: attached to the shared top toolbar while its tab is shown, told
 * of height changes and of the page's toolbar state.
 */
public interface Toolbar {
    void attachTo(TopToolbarContainer container);

    /** Called with true when the toolbar starts following this page, false when it stops. */
    void setAttached(boolean attached);

    void onHeightChanged(int oldHeight);

    /** The page overlay that follows the toolbar offset; null detaches the current one. */
    void setListener(OverlayView listener);
}
