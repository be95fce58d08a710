package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button of the bars and menus; the base of the buttons that add drawable states.
 */
public class StylingImageButton extends ImageButton {
    public StylingImageButton(Context context) {
        super(context);
    }

    public StylingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
