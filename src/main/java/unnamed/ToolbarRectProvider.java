/*
 * Supplies a screen rectangle of zero height aligned to the browser toolbar. The rectangle comes
 * from a fixed Rect or, when a bounds view is given, from that view's current screen position,
 * re-read on every getRect call. Its vertical position is then snapped to the tab strip or the
 * address bar, offset by the toolbar padding.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public final class ToolbarRectProvider implements RectProvider {
    private final View anchor;
    private final View boundsView;

    private Rect rect;

    public ToolbarRectProvider(View anchor, Rect rect) {
        this.anchor = anchor;
        // This Rect is kept and changed in place by each getRect call.
        this.rect = rect;

        this.boundsView = null;
    }

    public ToolbarRectProvider(View anchor, View boundsView) {
        this.anchor = anchor;
        this.boundsView = boundsView;

        this.rect = OverlayPanel.getScreenRect(boundsView);
    }

    @Override
    public final Rect getRect() {
        if (this.boundsView != null) {
            this.rect = OverlayPanel.getScreenRect(this.boundsView);
        }

        Resources res = this.anchor.getResources();
        Rect addressBarRect = OverlayPanel.getScreenRect(this.anchor.findViewById(ViewIds.addressBar));
        int padding = res.getDimensionPixelSize(AdFilter.toolbarPadding);

        // A rect that starts below the address bar moves to the tab strip's top plus padding;
        // otherwise it sits at the address bar's bottom minus padding. For example, with padding 8
        // and the bar's bottom at 100, a rect with top 50 ends with top = bottom = 92. Left and
        // right are unchanged.
        if (this.rect.top > addressBarRect.bottom) {
            Rect tabStripRect = OverlayPanel.getScreenRect(this.anchor.findViewById(ViewIds.tabStrip));
            this.rect.top = tabStripRect.top + padding;
            this.rect.bottom = this.rect.top;
        } else {
            this.rect.bottom = addressBarRect.bottom - padding;
            this.rect.top = this.rect.bottom;
        }

        return this.rect;
    }
}
