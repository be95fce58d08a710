/*
 * Frame layout that exposes, through the public inLayout flag, whether its own onLayout is
 * running. Code that is called while the children are being positioned can read the flag to detect
 * this.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StartPageFrameLayout extends FrameLayout {

    /**
     * The flag is true only between the two assignments in onLayout, while the superclass
     * positions the children.
     */
    public boolean inLayout = false;

    public StartPageFrameLayout(Context context) {
        super(context);
    }

    public StartPageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartPageFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;
    }
}
