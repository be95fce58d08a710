/*
 * Frame layout whose drawable state includes a private state while privateMode is true, so
 * state-list backgrounds and drawables can react to it.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ActivityHelper;

public class PrivateFrameLayout extends LayoutDirectionFrameLayout {

    /**
     * Setting this field refreshes nothing by itself; the state takes effect on the next
     * refreshDrawableState.
     */
    public boolean privateMode;

    public PrivateFrameLayout(Context context) {
        super(context);
    }

    public PrivateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final int[] privateStateSet = new int[]{ActivityHelper.statePrivate};

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;

        if (privateMode) {
            // Extra capacity is requested so the merged private state fits.
            drawableState = super.onCreateDrawableState(extraSpace + privateStateSet.length);
            mergeDrawableStates(drawableState, privateStateSet);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }
}
