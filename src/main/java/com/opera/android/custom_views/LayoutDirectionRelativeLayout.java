/*
 * Relative layout whose children carry RelativeAlignLayoutParams, which hold start and end
 * anchors. On a direction change, each child's start and end anchors are rewritten as left and
 * right RelativeLayout rules for the current direction. A layout is then requested and the change
 * is propagated. The three layout-param overrides give inflated and default children that params
 * type, and onDirectionChanged casts to it.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.ActivityHelper;
import unnamed.DirectionHost;
import unnamed.LayoutDirectionHelper;
import unnamed.PaddingMarginParams;
import unnamed.RelativeAlignLayoutParams;

/**
 * RelativeLayout that handles changing layout direction
 */
public class LayoutDirectionRelativeLayout extends RelativeLayout implements DirectionHost {

    protected LayoutDirectionHelper layoutDirectionHelper;
    protected PaddingMarginParams layoutDirectionConfig;

    public LayoutDirectionRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
    public final void onDirectionChanged(boolean isRtl) {
        if (layoutDirectionConfig != null) {
            layoutDirectionConfig.applyTo(this);
        }
        // The direction is read fresh from ActivityHelper rather than taken from the isRtl
        // argument.
        boolean rtlNow = ActivityHelper.isRtl(this);
        for (int i = 0, N = getChildCount(); i < N; ++i) {
            View child = getChildAt(i);
            RelativeAlignLayoutParams lp = (RelativeAlignLayoutParams) child.getLayoutParams();
            if (lp == null) {
                continue;
            }
            // Start maps to right in RTL and to left in LTR, and both sides are written every
            // time, so the rules from the previous direction are overwritten. A zero anchor sets
            // its rule to 0.
            if (lp.alignStart != 0 || lp.alignEnd != 0) {
                lp.addRule(rtlNow ? ALIGN_RIGHT : ALIGN_LEFT, lp.alignStart);
                lp.addRule(rtlNow ? ALIGN_LEFT : ALIGN_RIGHT, lp.alignEnd);
            }
            if (lp.alignParentStart || lp.alignParentEnd) {
                // TRUE or 0 turns the parent alignment on or off for each side.
                lp.addRule(rtlNow ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT,
                        lp.alignParentStart ? TRUE : 0);
                lp.addRule(rtlNow ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT,
                        lp.alignParentEnd ? TRUE : 0);

            }
            // In RTL, lying toward the start of a view means lying to its right, so toStartOf
            // becomes RIGHT_OF.
            if (lp.toStartOf != 0 || lp.toEndOf != 0) {
                lp.addRule(rtlNow ? RIGHT_OF : LEFT_OF, lp.toStartOf);
                lp.addRule(rtlNow ? LEFT_OF : RIGHT_OF, lp.toEndOf);
            }
            // The params are set back on the child so that it picks up the changed rules.
            child.setLayoutParams(lp);
        }
        requestLayout();
        ActivityHelper.propagateDirection(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutDirectionHelper.resetDirection();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only RelativeAlignLayoutParams pass this check.
        return p instanceof RelativeAlignLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RelativeAlignLayoutParams(getContext(), null);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RelativeAlignLayoutParams(getContext(), attrs);
    }
}
