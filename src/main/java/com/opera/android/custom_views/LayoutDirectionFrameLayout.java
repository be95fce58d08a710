/*
 * Frame layout that acts as a DirectionHost. It owns a LayoutDirectionHelper and an optional
 * PaddingMarginParams, both built from the XML attributes. When the direction changes, it
 * reapplies those padding and margin settings, requests a layout and propagates the change through
 * ActivityHelper. On attach, it resets the helper's direction.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ActivityHelper;
import unnamed.DirectionHost;
import unnamed.LayoutDirectionHelper;
import unnamed.PaddingMarginParams;

/**
 * FrameLayout that handles changing layout direction
 */
public class LayoutDirectionFrameLayout extends FrameLayout implements DirectionHost {

    protected LayoutDirectionHelper layoutDirectionHelper;
    /**
     * This field may be null, which is why it is checked in onDirectionChanged.
     */
    protected PaddingMarginParams layoutDirectionConfig;

    public LayoutDirectionFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs, int defStyle) {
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
        // The enclosing host is looked up on each call rather than stored.
        return ActivityHelper.findDirectionHost(this);
    }

    @Override
    public final void onDirectionChanged(boolean isRtl) {
        if (layoutDirectionConfig != null) {
            // Padding is reapplied before requestLayout so that the next pass uses it. Propagation
            // to other hosts comes last.
            layoutDirectionConfig.applyTo(this);
        }
        requestLayout();
        ActivityHelper.propagateDirection(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The reset runs after super, once the view is attached.
        layoutDirectionHelper.resetDirection();
    }
}
