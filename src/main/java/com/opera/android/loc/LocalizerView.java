package com.opera.android.loc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder that the localizer_view layout inflates. LocalizerViewFactory creates the real view
 * while inflating it and returns this empty view to the nested inflate, which drops it.
 */
public class LocalizerView extends View {
    public LocalizerView(Context context) {
        super(context);
    }

    public LocalizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
