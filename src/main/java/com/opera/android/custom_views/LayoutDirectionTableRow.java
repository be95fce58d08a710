/*
 * Table row that acts as a DirectionHost without padding or margin settings. A direction change
 * only requests a layout and propagates the change. The row's children are read in reverse order
 * while its parent table's reversingChildren flag is set, provided the row is horizontal and
 * resolves to RTL.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import unnamed.ActivityHelper;
import unnamed.DirectionHost;
import unnamed.LayoutDirectionHelper;

/**
 * TableRow that handles changing layout direction
 */
public class LayoutDirectionTableRow extends TableRow implements DirectionHost {

    protected LayoutDirectionHelper layoutDirectionHelper;

    public LayoutDirectionTableRow(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutDirectionTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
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
        requestLayout();
        ActivityHelper.propagateDirection(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutDirectionHelper.resetDirection();
    }

    @Override
    public View getChildAt(int index) {
        // The flag is read from the parent, so reversal happens only during the parent table's own
        // passes. A row under any other parent never reverses.
        LayoutDirectionTableLayout parent = getParent() instanceof LayoutDirectionTableLayout
                ? (LayoutDirectionTableLayout)getParent()
                : null;
        View child;
        if (parent != null &&
                parent.reversingChildren &&
                getOrientation() == HORIZONTAL &&
                layoutDirectionHelper.getResolvedDirection() == View.LAYOUT_DIRECTION_RTL) {
            // Mirrored index: with 4 cells, index 0 returns cell 3 and index 3 returns cell 0.
            child = super.getChildAt(getChildCount() - 1 - index);
        } else {
            child = super.getChildAt(index);
        }
        return child;
    }
}
