/*
 * Lays out a content view and an optional top or bottom decoration so they sit next to an anchor
 * rectangle given in screen coordinates. setContentLayout must run first: it inflates the content
 * and its decorations and resolves the insets by which a decoration overlaps the content. The
 * anchor comes from setAnchorRect, or from a RectProvider that AnchorLayoutListener2 re-reads on
 * every global layout. onMeasure hands the available size to PopupPlacementState, positionPopup
 * picks a Placement and popupRect from it, and onLayout places the views inside popupRect.
 * Dismissing detaches the view, posts an AnchorHolder on EventBus and then notifies
 * dismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class AnchoredPopupView extends ViewGroup {
    /**
     * Copied from the content's layout params; PopupPlacementState subtracts it twice from the
     * width and keeps the popup's left edge at least this far in.
     */
    protected int horizontalMargin;
    /**
     * Insets are the pixels by which a decoration overlaps the content (top and bottom) or stays
     * clear of the content's edges (left and right).
     */
    private int leftInset;
    int topInset;
    private int rightInset;
    int bottomInset;
    /**
     * Decorations are null when the content's layout params name none; at most one of them is
     * visible at a time.
     */
    protected View aboveView;
    protected View belowView;
    protected View contentView;

    /**
     * Screen coordinates; PopupPlacementState converts it into this view's padded coordinates, so
     * it must be set before the first measure.
     */
    protected Rect anchorRect;
    /**
     * The decoration used by the current placement, or null for NONE.
     */
    protected View currentAnchorView;

    private Placement placement = Placement.NONE;
    /**
     * When non-null, positionPopup uses this placement instead of choosing one by the space around
     * the anchor.
     */
    public Placement placementOverride;
    /**
     * Area for content plus decoration, relative to the padded area; setPlacement writes into this
     * object rather than replacing it.
     */
    protected Rect popupRect = new Rect();

    /**
     * Builds screen bounds from the on-screen origin plus the current size, e.g. origin (30, 200)
     * and size 100x40 give (30, 200, 130, 240).
     */
    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    protected PopupPlacementState measurer = new PopupPlacementState(this);

    private boolean contentVisible = true;

    /**
     * When true, a popup running past the top or bottom edge is cut to fit; when false it is
     * shifted back inside instead.
     */
    public boolean clipOnOverflow = true;

    protected RectProvider rectProvider;

    public AnchoredPopupView(Context context) {
        super(context);
        init();
    }

    public AnchoredPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchoredPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * setContentLayout casts the content's params to AnchoredLayoutParams, so only that type is
     * accepted.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams layoutParams) {
        return layoutParams instanceof AnchoredLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new AnchoredLayoutParams(getContext(), null);
    }

    /**
     * Used when children are inflated with this view as root, which is how the content's XML
     * attributes become AnchoredLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AnchoredLayoutParams(getContext(), attrs);
    }

    private void init() {
        // A click on this view that no child handles dismisses the popup.
        setOnClickListener(new DismissOnClickListener(this));
    }

    public final void setContentLayout(int resId) {
        // Inflated with this view as root so the XML attributes become AnchoredLayoutParams, but
        // added separately at index 0 so decorations added after it draw on top.
        contentView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        addView(contentView, 0);

        AnchoredLayoutParams layoutParams = (AnchoredLayoutParams) contentView.getLayoutParams();

        horizontalMargin = layoutParams.horizontalMargin;

        aboveView = inflateDecoration(layoutParams.topDecorationId);
        belowView = inflateDecoration(layoutParams.bottomDecorationId);

        // Insets left unset in XML fall back to the content's matching padding when insetByPadding
        // is set, otherwise to 0.
        leftInset = resolveInset(layoutParams.insetLeft, contentView.getPaddingLeft(), layoutParams.insetByPadding);
        topInset = resolveInset(layoutParams.insetTop, contentView.getPaddingTop(), layoutParams.insetByPadding);
        rightInset = resolveInset(layoutParams.insetRight, contentView.getPaddingRight(), layoutParams.insetByPadding);
        bottomInset = resolveInset(layoutParams.insetBottom, contentView.getPaddingBottom(), layoutParams.insetByPadding);

        // Subclass hook, called once the content and decorations exist.
        onContentReady();
    }

    /**
     * For example an unset top inset with byPadding true and a top padding of 12 resolves to 12;
     * an explicit value of 4 stays 4.
     */
    private static int resolveInset(int value, int defaultValue, boolean byPadding) {
        if (value == Integer.MAX_VALUE) {
            return byPadding ? defaultValue : 0;
        }
        return value;
    }

    /**
     * A resource id of 0 yields null. Each decoration starts invisible until onMeasure picks it
     * for a placement.
     */
    private View inflateDecoration(int id) {
        View decoration = null;
        if (id != 0) {
            decoration = LayoutInflater.from(getContext()).inflate(id, this, false);
            addView(decoration, 1);
            decoration.setVisibility(View.INVISIBLE);
        }
        return decoration;
    }

    public void onContentReady() {
    }

    /**
     * Needs setContentLayout to have run, since contentView is dereferenced; hiding the content
     * also hides the active decoration.
     */
    public final void setContentVisible(boolean visible) {
        contentVisible = visible;
        contentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        updateDecorationVisibility();
    }

    /**
     * Shows only the decoration matching the current placement, and only while the content is
     * visible.
     */
    private void updateDecorationVisibility() {
        if (aboveView != null) {
            aboveView.setVisibility(contentVisible && currentAnchorView == aboveView ?
                    View.VISIBLE : View.INVISIBLE);
        }
        if (belowView != null) {
            belowView.setVisibility(contentVisible && currentAnchorView == belowView ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores a copy of the caller's rect; a new layout is requested only when an earlier rect is
     * being replaced.
     */
    public final void setAnchorRect(Rect rect) {
        if (anchorRect != null) {
            requestLayout();
        }
        anchorRect = new Rect(rect);
    }

    public Rect getAnchorRect() {
        return anchorRect;
    }

    public boolean allowsOverflow() {
        return false;
    }

    /**
     * Subclass hook: when true, the content is measured at most the available size instead of
     * unconstrained.
     */
    public boolean wrapsContent() {
        return false;
    }

    /**
     * Each call registers a new AnchorLayoutListener2 so the anchor is re-read on every global
     * layout, and reads it once right away.
     */
    public final void setRectProvider(RectProvider provider) {
        rectProvider = provider;
        getViewTreeObserver().addOnGlobalLayoutListener(new AnchorLayoutListener2(this));
        updateAnchorRect();
    }

    public final void setAnchorView(View anchor) {
        // The anchor follows the view's current on-screen bounds.
        setRectProvider(new ViewRectProvider(this, anchor));
    }

    /**
     * Needs a non-null rectProvider. Layout is requested only when the rect changed; the first
     * call always stores it, because a Rect never equals null.
     */
    final void updateAnchorRect() {
        Rect anchorRect2 = rectProvider.getRect();
        if (!anchorRect2.equals(anchorRect)) {
            anchorRect = new Rect(anchorRect2);
            requestLayout();
        }
    }

    public void onContentAttached(ViewGroup parent) {
    }

    public DismissListener2 dismissListener;

    /**
     * Detaches before notifying, so dismissListener runs with the view already removed.
     */
    public final void dismiss() {
        detachFromParent();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void detachFromParent() {
        ViewParent parent = getParent();
        // Cleared even without a parent, so AnchorLayoutListener2 unregisters itself on the next
        // global layout.
        rectProvider = null;
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
            // The AnchorHolder event is posted only when the view was really removed from a
            // parent.
            EventBus.post(new AnchorHolder(this));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the whole size the parent offers (getDefaultSize with a minimum of 0), then works
        // inside the padded area.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Converts the anchor into local coordinates and measures the content and decorations at
        // their preferred sizes.
        measurer.setAvailableSize(availableWidth, availableHeight);

        // Sets placement and popupRect, which everything below reads.
        positionPopup(measurer);

        int decorationHeight;
        // ABOVE uses the top decoration with the top inset, BELOW the bottom decoration with the
        // bottom inset, NONE no decoration.
        if (placement == Placement.ABOVE) {
            currentAnchorView = aboveView;
            decorationHeight = topInset;
        } else if (placement == Placement.BELOW) {
            currentAnchorView = belowView;
            decorationHeight = bottomInset;
        } else {
            currentAnchorView = null;
            decorationHeight = 0;
        }

        int contentHeight = popupRect.height();
        // The decoration overlaps the content by the inset, so only the rest of its height is
        // taken away, e.g. a popup 200 high with a 30 high decoration and inset 10 leaves 180 for
        // the content.
        if (currentAnchorView != null) {
            contentHeight -= currentAnchorView.getMeasuredHeight() - decorationHeight;
        }
        updateDecorationVisibility();

        // Content is measured exactly to popupRect's width and the remaining height, replacing the
        // preferred size measured earlier.
        contentView.measure(
                MeasureSpec.makeMeasureSpec(popupRect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));

        if (currentAnchorView != null) {
            // The decoration may be no wider than the content minus both side insets and no taller
            // than the content.
            int decorationWidth = contentView.getMeasuredWidth() - leftInset - rightInset;
            measureChild(currentAnchorView, MeasureSpec.AT_MOST, decorationWidth, contentView.getMeasuredHeight());
        }
    }

    /**
     * Without an override, BELOW is chosen when content plus bottom decoration fits in the space
     * above the anchor, else ABOVE when content plus top decoration fits below it, else NONE. E.g.
     * with the anchor from 100 to 140 of 800, content 300, decorations 20 high and insets 5: BELOW
     * needs 315 > 100, ABOVE needs 315 <= 660, so ABOVE places the popup from 140 to 455.
     */
    public void positionPopup(PopupPlacementState state) {
        Placement placement2;
        if (placementOverride != null) {
            placement2 = placementOverride;
        } else if (state.getHeightFor(Placement.BELOW) <= state.bounds.top) {
            placement2 = Placement.BELOW;
        } else if (state.getHeightFor(Placement.ABOVE) <= state.getSpaceBelow()) {
            placement2 = Placement.ABOVE;
        } else {
            state.fitsBelow();
            placement2 = Placement.NONE;
        }

        Rect rect;
        if (placement2 == Placement.BELOW) {
            // BELOW: the popup ends at the anchor's top edge.
            rect = state.computeRect(clipOnOverflow, placement2);
        } else if ((placement2 == Placement.ABOVE) || ! state.fitsBelow() && (state.bounds.top < state.getSpaceBelow())) {
            boolean adjust = clipOnOverflow;

            rect = new Rect();

            state.fitHorizontally(rect);

            rect.top = state.bounds.bottom;
            rect.bottom = rect.top + state.getHeightFor(placement2);

            // Past the bottom edge the rect is cut there when clipOnOverflow is set, otherwise
            // moved up so its bottom meets that edge.
            if (rect.bottom > state.availableHeight) {
                if (adjust) {
                    rect.bottom = state.availableHeight;
                } else {
                    rect.offset(0, state.availableHeight - rect.bottom);
                }
            }
        } else if (!state.fitsBelow()) {
            // NONE with content taller than the anchor and at least as much space above it: the
            // popup ends at the anchor's top edge.
            rect = state.computeRect(clipOnOverflow, placement2);
        } else {
            // NONE with content no taller than the anchor: centered vertically on it, e.g. an
            // anchor from 100 to 200 and content 60 high give 120 to 180.
            rect = new Rect();

            state.fitHorizontally(rect);

            int height = state.getHeightFor(placement2);
            rect.top = state.bounds.top + (state.bounds.height() - height) / 2;
            rect.bottom = rect.top + height;

            setPlacement(placement2, rect);
            return;
        }
        setPlacement(placement2, rect);
    }

    /**
     * Copies the values into the existing popupRect instead of keeping the passed rect.
     */
    protected final void setPlacement(Placement placement2, Rect popupRect2) {
        int left = popupRect2.left;
        int top = popupRect2.top;
        int right = popupRect2.right;
        int bottom = popupRect2.bottom;

        placement = placement2;
        popupRect.left = left;
        popupRect.top = top;
        popupRect.right = right;
        popupRect.bottom = bottom;
    }

    /**
     * Measures a child within a size limit: MATCH_PARENT gets exactly that size, other values
     * follow ViewGroup.getChildMeasureSpec with no padding.
     */
    static void measureChild(View view, int mode, int width, int height) {
        LayoutParams params = view.getLayoutParams();
        view.measure(
                makeChildSpec(mode, width, params.width),
                makeChildSpec(mode, height, params.height));
    }

    private static int makeChildSpec(int mode, int size, int spec) {
        if (spec == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return getChildMeasureSpec(MeasureSpec.makeMeasureSpec(size, mode), 0, spec);
    }

    /**
     * ABOVE puts the decoration at popupRect's top with the content starting topInset above the
     * decoration's bottom; BELOW puts it at popupRect's bottom with the content running
     * bottomInset past its top; NONE gives the content all of popupRect.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int anchorTop, anchorBottom;
        int decorationBottom = 0;
        if (placement == Placement.ABOVE) {
            top = popupRect.top;
            decorationBottom = top + getDecorationHeight();
            anchorTop = decorationBottom - topInset;
            anchorBottom = popupRect.bottom;
        } else if (placement == Placement.BELOW) {
            decorationBottom = popupRect.bottom;
            top = decorationBottom - getDecorationHeight();
            anchorTop = popupRect.top;
            anchorBottom = top + bottomInset;
        } else {
            anchorTop = popupRect.top;
            anchorBottom = popupRect.bottom;
            top = 0;
        }

        int contentLeft = popupRect.left;
        int contentRight = popupRect.right;

        // The decoration is centered on the anchor, then kept leftInset from the content's left
        // and rightInset from its right; the right limit applies last and wins a conflict. E.g.
        // anchor 0 to 10, decoration 20 wide, content 16 to 216, insets 8: centered at -5, raised
        // to 24.
        if (currentAnchorView != null) {
            left = Math.min(
                    Math.max(
                            measurer.bounds.left + (measurer.bounds.width() - getDecorationWidth()) / 2,
                            contentLeft + leftInset),
                contentRight - rightInset - getDecorationWidth());
            right = left + getDecorationWidth();
            // popupRect and bounds are relative to the padded area, so padding is added back for
            // the child's coordinates.
            currentAnchorView.layout(
                    left + getPaddingLeft(),
                    top + getPaddingTop(),
                    right + getPaddingLeft(),
                    decorationBottom + getPaddingTop());
        }

        contentView.layout(
                contentLeft + getPaddingLeft(),
                anchorTop + getPaddingTop(),
                contentRight + getPaddingLeft(),
                anchorBottom + getPaddingTop());
    }

    /**
     * 0 when no decoration is active, so layouts without one add no decoration size.
     */
    private int getDecorationWidth() {
        return currentAnchorView != null ? currentAnchorView.getMeasuredWidth() : 0;
    }

    private int getDecorationHeight() {
        return currentAnchorView != null ? currentAnchorView.getMeasuredHeight() : 0;
    }
}
