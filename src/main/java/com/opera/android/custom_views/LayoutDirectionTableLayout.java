/*
 * A TableLayout that takes part in layout-direction changes through a LayoutDirectionHelper. A
 * change of direction requests a new layout and is passed on through ActivityHelper.
 * reversingChildren is set only while the base class measures and lays out, which is when its rows
 * read it.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import unnamed.ActivityHelper;
import unnamed.DirectionHost;
import unnamed.LayoutDirectionHelper;

/**
 * TableLayout that handles changing layout direction: while it measures and lays out, its
 * LayoutDirectionTableRows hand out their cells in reverse order when right to left.
 */
public class LayoutDirectionTableLayout extends TableLayout implements DirectionHost {

    /**
     * Built in each constructor, with the XML attributes when there are any and null otherwise.
     */
    protected LayoutDirectionHelper layoutDirectionHelper;
    /** True only during this layout's own measure and layout passes. */
    boolean reversingChildren;

    public LayoutDirectionTableLayout(Context context) {
        super(context);
        layoutDirectionHelper = new LayoutDirectionHelper(context, this, null);
    }

    public LayoutDirectionTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutDirectionHelper = new LayoutDirectionHelper(context, this, attrs);
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return layoutDirectionHelper;
    }

    @Override
    public final DirectionHost getParentHost() {
        return ActivityHelper.findDirectionHost(this);
    }

    @Override
    public final void onDirectionChanged(boolean isRtl) {
        // A new layout pass is needed so that the rows' cell order for the new direction is
        // applied.
        requestLayout();
        ActivityHelper.propagateDirection(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The direction is reset each time the view is attached, so it follows the window it is
        // now in.
        layoutDirectionHelper.resetDirection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is set before the base pass starts, so rows queried during the measure already
        // see it.
        reversingChildren = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        reversingChildren = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        reversingChildren = true;
        super.onLayout(changed, l, t, r, b);
        reversingChildren = false;
    }
}
