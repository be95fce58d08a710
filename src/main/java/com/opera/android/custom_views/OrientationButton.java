/*
 * Adds a landscape state to a button's drawable state while landscape mode is on, so
 * state-dependent drawables can switch. onCheckedChange takes true for portrait; readAttributes
 * calls it during inflation with the landscape_mode attribute, and a parent such as
 * OrientationLinearLayout calls it on later changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.ActivityHelper;
import unnamed.CheckedChangeListener;
import unnamed.ResourceIds;

public class OrientationButton extends PrivateStateButton implements CheckedChangeListener {

    private static final int[] landscapeModeState = new int[]{ActivityHelper.stateLandscapeMode};

    /**
     * False means portrait, which the one-argument constructor leaves in place.
     */
    private boolean landscapeMode;

    public OrientationButton(Context context) {
        super(context);
    }

    public OrientationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OrientationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.OrientationableView);
        final boolean portraitMode = !a.getBoolean(ResourceIds.OrientationableView_landscape_mode, false);
        // The field starts false, so a portrait value returns early and only landscape triggers a
        // refresh here.
        onCheckedChange(portraitMode);

        a.recycle();
    }

    @Override
    public void onCheckedChange(boolean portraitMode) {
        final boolean landscapeMode = !portraitMode;
        // Skipping unchanged values avoids a redundant drawable-state rebuild and drawable reset.
        if (this.landscapeMode == landscapeMode)
            return;

        this.landscapeMode = landscapeMode;

        refreshDrawableState();

        // Re-set the drawable so it picks up the new state
        Drawable drawable = getDrawable();
        if (drawable != null) {
            setImageDrawable(null);
            setImageDrawable(drawable);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;

        if (landscapeMode) {
            // Reserves room for the extra state so mergeDrawableStates has free slots to fill.
            drawableState = super.onCreateDrawableState(extraSpace + landscapeModeState.length);
            mergeDrawableStates(drawableState, landscapeModeState);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }
}
