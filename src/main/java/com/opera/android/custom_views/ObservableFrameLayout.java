/*
 * Frame layout that consults a predicate after each measure and measures again with the same specs
 * when the predicate returns true. setChildView swaps its single child without the usual layout
 * requests.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.FrameLayoutPredicate;

public class ObservableFrameLayout extends FrameLayout {
    public FrameLayoutPredicate measureListener;

    public ObservableFrameLayout(Context context) {
        super(context);
    }

    public ObservableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableFrameLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            // The predicate can adjust the children or their params, and a true result re-measures
            // with the original specs.
            if (measureListener.accept(this)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public final void setChildView(View child) {
        // The InLayout variants skip requestLayout and invalidate, so the swap can happen during a
        // layout pass. Any previous children are dropped and the new child is placed at index 0.
        removeAllViewsInLayout();
        addViewInLayout(child, 0, child.getLayoutParams());
    }
}
