package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The platform Spinner used for the Discover category list (layout discover_header). Its popup is
 * dismissed from outside (PopupDismissHandler, through the platform's private mPopup) when
 * another popup opens.
 */
public class DismissablePopupSpinner extends Spinner {

    public DismissablePopupSpinner(Context context) {
        super(context);
    }

    public DismissablePopupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DismissablePopupSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
