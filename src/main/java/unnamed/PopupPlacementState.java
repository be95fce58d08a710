/*
 * Holds the measurements an AnchoredPopupView uses to place itself: the available area, the anchor
 * converted into that area's coordinates, and the preferred sizes of the content and both
 * decorations. setAvailableSize must run first in each measure pass, since it fills bounds and
 * triggers measureViews; the height, space and rect methods then read those values.
 * AnchoredPopupView.positionPopup combines them into a placement and a popup rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class PopupPlacementState {
    public Rect bounds;
    public int availableHeight;
    public int availableWidth;
    public int contentHeight;
    public int contentWidth;
    public int aboveHeight;
    public int belowHeight;
    final AnchoredPopupView popup;

    protected PopupPlacementState(AnchoredPopupView view) {
        popup = view;
        bounds = new Rect();
    }

    final void setAvailableSize(int width, int height) {
        // The margin is taken from both sides, e.g. width 400 with margin 16 leaves 368.
        availableWidth = width - popup.horizontalMargin * 2;
        availableHeight = height;

        Rect screen = AnchoredPopupView.getScreenRect(popup);
        // Needs an anchor rect already set. It is moved from screen coordinates into the popup's
        // padded area, then clamped to that area, the right edge to the full width and the bottom
        // to the height.
        bounds.set(popup.getAnchorRect());
        bounds.offset(-screen.left - popup.getPaddingLeft(), -screen.top - popup.getPaddingTop());

        bounds.left = Math.max(0, bounds.left);
        bounds.top = Math.max(0, bounds.top);
        bounds.right = Math.min(width, bounds.right);
        bounds.bottom = Math.min(availableHeight, bounds.bottom);

        measureViews();
    }

    public final void measureViews() {
        // Apart from MATCH_PARENT, content is measured unconstrained unless the popup wraps its
        // content, in which case it may use at most the available size.
        AnchoredPopupView.measureChild(
                popup.contentView,
                popup.wrapsContent() ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED,
                availableWidth,
                availableHeight);
        contentWidth = popup.contentView.getMeasuredWidth();
        contentHeight = popup.contentView.getMeasuredHeight();

        // Decorations are limited to the content's width; a missing decoration leaves its stored
        // height as it was.
        if (popup.aboveView != null) {
            AnchoredPopupView.measureChild(popup.aboveView, View.MeasureSpec.AT_MOST, contentWidth, availableHeight);
            aboveHeight = popup.aboveView.getMeasuredHeight();
        }
        if (popup.belowView != null) {
            AnchoredPopupView.measureChild(popup.belowView, View.MeasureSpec.AT_MOST, contentWidth, availableHeight);
            belowHeight = popup.belowView.getMeasuredHeight();
        }
    }

    /**
     * Total height a placement needs, with the decoration overlapping the content by its inset,
     * e.g. content 300, top decoration 20 and top inset 5 give 315 for ABOVE.
     */
    public final int getHeightFor(Placement placement) {
        switch (placement) {
            case NONE:
                return contentHeight;
            case ABOVE:
                return contentHeight + aboveHeight - popup.topInset;
            case BELOW:
                return contentHeight + belowHeight - popup.bottomInset;
            default:
                throw new IllegalArgumentException(placement + " is not supported");
        }
    }

    public final int getSpaceBelow() {
        return availableHeight - bounds.bottom;
    }

    /**
     * True when the content alone is no taller than the anchor bounds.
     */
    final boolean fitsBelow() {
        return getHeightFor(Placement.NONE) <= bounds.height();
    }

    /**
     * Content at least as wide as the available width spans it from the margin; narrower content
     * is centered on the anchor, then moved right to the margin or left to end at availableWidth.
     * E.g. anchor 10 to 50 with content 200: left -70, moved right to the margin.
     */
    final void fitHorizontally(Rect out) {
        if (contentWidth >= availableWidth) {
            out.left = popup.horizontalMargin;
            out.right = out.left + availableWidth;
        } else {
            out.left = bounds.left + (bounds.width() - contentWidth) / 2;
            out.right = out.left + contentWidth;

            if (out.left < popup.horizontalMargin) {
                out.offset(popup.horizontalMargin - out.left, 0);
            } else if (out.right > availableWidth) {
                out.offset(availableWidth - out.right, 0);
            }
        }
    }

    /**
     * Rect ending at the anchor's top edge with the placement's height; if it would start above 0
     * it is cut at 0 when adjustIfTooLarge is set, else moved down to start at 0.
     */
    public final Rect computeRect(boolean adjustIfTooLarge, Placement placement) {
        Rect rect = new Rect();
        fitHorizontally(rect);
        rect.bottom = bounds.top;
        rect.top = rect.bottom - getHeightFor(placement);
        if (rect.top < 0) {
            if (adjustIfTooLarge) {
                rect.top = 0;
            } else {
                rect.offset(0, -rect.top);
            }
        }
        return rect;
    }
}
