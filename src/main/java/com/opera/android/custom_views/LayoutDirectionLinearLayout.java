/*
 * Linear layout that acts as a DirectionHost, in the same way as the frame variant. It also
 * reverses the child order for horizontal RTL layouts. The measure and layout overrides set
 * reversingChildren around the superclass pass, and while that flag is set, getChildAt maps each
 * index to its mirror. The superclass therefore positions the children in reverse without their
 * actual order changing.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ActivityHelper;
import unnamed.DirectionHost;
import unnamed.LayoutDirectionHelper;
import unnamed.PaddingMarginParams;

/**
 * LinearLayout that handles changing layout direction
 */
public class LayoutDirectionLinearLayout extends LinearLayout implements DirectionHost {

    protected LayoutDirectionHelper layoutDirectionHelper;
    protected PaddingMarginParams layoutDirectionConfig;
    /**
     * This flag is true only during super.onMeasure and super.onLayout. At any other time,
     * getChildAt returns children in their natural order.
     */
    private boolean reversingChildren;

    public LayoutDirectionLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        layoutDirectionHelper = new LayoutDirectionHelper(context, this, attrs);
        layoutDirectionConfig = PaddingMarginParams.fromAttributes(context, attrs);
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
    public void onDirectionChanged(boolean isRtl) {
        if (layoutDirectionConfig != null) {
            layoutDirectionConfig.applyTo(this);
        }
        requestLayout();
        ActivityHelper.propagateDirection(this);
    }

    /** Determines whether children are laid out in reverse order */
    public final boolean isReversed() {
        boolean ret = false;
        // A vertical orientation always yields false here.
        if (getOrientation() == HORIZONTAL) {
            ret = layoutDirectionHelper.getResolvedDirection() == View.LAYOUT_DIRECTION_RTL;
            if (layoutDirectionConfig != null) {
                // Inverted below API 14 when the config depends on native order
                if (layoutDirectionConfig.nativeOrderDependent && Build.VERSION.SDK_INT < 14) {
                    ret = !ret;
                }
            }
        }
        return ret;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutDirectionHelper.resetDirection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // LinearLayout reads its children through getChildAt, so it sees them reversed only while
        // the flag is set.
        reversingChildren = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        reversingChildren = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        reversingChildren = true;
        super.onLayout(changed, l, t, r, b);
        reversingChildren = false;
    }

    @Override
    public View getChildAt(int index) {
        View child;
        if (reversingChildren && isReversed()) {
            // Mirrored index: with 3 children in RTL, index 0 returns child 2 and index 2 returns
            // child 0.
            child = super.getChildAt(getChildCount() - 1 - index);
        } else {
            child = super.getChildAt(index);
        }
        return child;
    }
}
