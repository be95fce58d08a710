/*
 * Linear layout that adds a private state to its drawable state while private mode is on;
 * setPrivateMode switches the mode and starts a rebuild that ends in onCreateDrawableState.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ActivityHelper;

public class PrivateLinearLayout extends LayoutDirectionLinearLayout {

    private boolean privateMode;

    public PrivateLinearLayout(Context context) {
        super(context);
    }

    public PrivateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateLinearLayout(Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrivateMode(final boolean privateMode) {
        // Only a real change refreshes, so repeated calls with the same value cost nothing.
        if (privateMode != this.privateMode) {
            this.privateMode = privateMode;
            refreshDrawableState();
        }
    }

    private static final int[] privateStateSet = new int[]{ActivityHelper.statePrivate};

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        final int[] drawableState;
        if (privateMode) {
            // Asks the superclass for one extra slot per private state so mergeDrawableStates can
            // append it.
            drawableState = super.onCreateDrawableState(extraSpace + privateStateSet.length);
            mergeDrawableStates(drawableState, privateStateSet);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }
}
