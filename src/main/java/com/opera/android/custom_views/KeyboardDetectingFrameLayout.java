/*
 * Frame layout that infers whether the soft keyboard is shown from how much shorter the offered
 * height is than the screen height. It posts a KeyboardStateEvent on the event bus each time that
 * inference flips.
 */
package com.opera.android.custom_views;

import android.content.Context;
import unnamed.Dimens;
import android.os.Build;
import android.util.AttributeSet;

import unnamed.AdFilter;
import unnamed.EventBus;
import unnamed.KeyboardStateEvent;

public class KeyboardDetectingFrameLayout extends LayoutDirectionFrameLayout {

    /**
     * This is the gap between the screen height and the offered height above which the keyboard
     * counts as shown. The static block raises it to 160 for one specific manufacturer and device
     * pair.
     */
    private static int keyboardThreshold = 100;

    static {
        if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER) &&
                "mx2".equalsIgnoreCase(Build.DEVICE)) {
            keyboardThreshold = 160;
        }
    }

    private boolean keyboardVisible;

    public KeyboardDetectingFrameLayout(Context context) {
        super(context);
    }

    public KeyboardDetectingFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KeyboardDetectingFrameLayout(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldHeight = getMeasuredHeight();
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The check runs only when the offered height differs from the last measured height. For
        // example, a screen of 1920 with an offered height of 1200 gives a gap of 720, which is
        // above 100, so the keyboard counts as visible. An event is posted only when the flag
        // changes, so repeated measures do not post duplicates.
        if (oldHeight != newHeight) {
            boolean visible = Dimens.getScreenHeight() - newHeight > keyboardThreshold;
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                EventBus.post(new KeyboardStateEvent(visible));
            }
        }
        // super is called last, so getMeasuredHeight above still returns the previous pass's
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
