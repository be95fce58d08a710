/*
 * Text view counterpart of OrientationButton: while landscape mode is on, its drawable state gains
 * an extra landscape state. The initial mode comes from the landscape_mode attribute during
 * inflation, and later modes come from onCheckedChange, whose argument is true for portrait.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.ActivityHelper;
import unnamed.CheckedChangeListener;
import unnamed.ResourceIds;

public class OrientationTextView extends StylingTextView implements CheckedChangeListener {

    private static final int[] landscapeModeState = new int[]{ActivityHelper.stateLandscapeMode};

    /**
     * False means portrait; the one-argument constructor leaves it so.
     */
    private boolean landscapeMode;

    public OrientationTextView(Context context) {
        super(context);
    }

    public OrientationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OrientationTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.OrientationableView);
        final boolean portraitMode = !a.getBoolean(ResourceIds.OrientationableView_landscape_mode, false);
        // Because the field starts false, only a landscape attribute value changes anything here.
        onCheckedChange(portraitMode);

        a.recycle();
    }

    @Override
    public final void onCheckedChange(boolean portraitMode) {
        final boolean landscapeMode = !portraitMode;
        // Unchanged values return without rebuilding the drawable state.
        if (this.landscapeMode == landscapeMode)
            return;

        this.landscapeMode = landscapeMode;

        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;

        if (landscapeMode) {
            // Adds one slot per extra state before the superclass builds the array, and
            // mergeDrawableStates then fills it.
            drawableState = super.onCreateDrawableState(extraSpace + landscapeModeState.length);
            mergeDrawableStates(drawableState, landscapeModeState);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }
}
