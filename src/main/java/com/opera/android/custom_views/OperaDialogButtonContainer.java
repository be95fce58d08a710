/*
 * Limits the width a row of buttons is measured with when exactly one child is not GONE, using a
 * maximum pixel width read from a styled attribute at construction; in every other case measuring
 * goes to the superclass unchanged.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class OperaDialogButtonContainer extends LayoutDirectionLinearLayout {

    /**
     * Zero turns the cap off; it stays zero when the attribute is missing or the one-argument
     * constructor is used.
     */
    private int maxSingleButtonWidth;

    public OperaDialogButtonContainer(Context context) {
        super(context);
    }

    public OperaDialogButtonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped, but delegating to the two-argument constructor still reads the
        // width attribute.
        this(context, attrs);
    }

    public OperaDialogButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.OperaDialogButtonContainer);
        maxSingleButtonWidth = a.getDimensionPixelSize(ResourceIds.OperaDialogButtonContainer_maxSingleButtonWidth, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Counts only GONE children, so INVISIBLE ones still count as shown.
        int invisibleChilds = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                invisibleChilds++;
            }
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: offered 1000 px with a 600 px cap and one shown button, the spec becomes 600 px
        // in the same mode. With no children the count test never matches.
        if (invisibleChilds == getChildCount() - 1 && width > 0 && maxSingleButtonWidth > 0 && width > maxSingleButtonWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxSingleButtonWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
