package com.opera.android.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The list of the bookmarks screen; finds the row view that shows an entry.
 */
public class BookmarksListView extends ListView {
    public BookmarksListView(Context context) {
        super(context);
    }

    public BookmarksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookmarksListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The visible row showing the entry, or null when it is scrolled out of view.
     */
    public FrameLayout findItemView(Object entry) {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object item = getItemAtPosition(first + i);
            if (item != null && item.equals(entry) && child instanceof FrameLayout) {
                return (FrameLayout) child;
            }
        }
        return null;
    }
}
