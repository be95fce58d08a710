/*
 * Linear layout that passes two events to an optional ScrollListener2. After each layout pass it
 * calls setRefreshing with the changed flag, and on attachment to a window it calls onAttached.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ScrollListener2;

public class StartPageContentLayout extends LinearLayout {

    /**
     * May be null; each callback checks it, so events that occur before it is set are dropped.
     */
    public ScrollListener2 listener;

    public StartPageContentLayout(Context context) {
        super(context);
    }

    public StartPageContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listener != null) listener.setRefreshing(changed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAttached();
    }
}
