package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ActivityHelper;

/**
 * Image button that adds the private-mode drawable state while a private tab is shown, and the
 * bars' extra state while that is enabled.
 */
public class PrivateStateButton extends StylingImageButton {
    private static final int[] privateModeStateSet = new int[] {ActivityHelper.statePrivateMode};
    private static final int[] extraStateSet = new int[] {ActivityHelper.stateExtra};

    private boolean privateMode;
    private boolean extraStateEnabled;

    public PrivateStateButton(Context context) {
        super(context);
    }

    public PrivateStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setPrivateMode(boolean privateMode) {
        if (this.privateMode != privateMode) {
            this.privateMode = privateMode;
            refreshDrawableState();
        }
    }

    public final void setExtraStateEnabled(boolean enabled) {
        if (this.extraStateEnabled != enabled) {
            this.extraStateEnabled = enabled;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int length = (privateMode ? privateModeStateSet.length : 0)
                + (extraStateEnabled ? extraStateSet.length : 0);
        // The extra space must count every merged set, or the merge has no room for them.
        int[] result = super.onCreateDrawableState(extraSpace + length);
        if (privateMode) {
            mergeDrawableStates(result, privateModeStateSet);
        }
        if (extraStateEnabled) {
            mergeDrawableStates(result, extraStateSet);
        }
        return result;
    }
}
