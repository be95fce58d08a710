/*
 * Scroll view, with faded edges, that keeps a list of ScrollCallback2 listeners. onEnter adds a
 * listener and onExit removes it, and listeners are told about real scroll changes and flings. Its
 * saved state stores the scroll offsets as percentages of the view's own width and height. On
 * restore, a ScrollToPercentTask is posted to apply those percentages.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollCallback2;
import unnamed.ScrollObservable;
import unnamed.ScrollToPercentTask;

/**
 * A ScrollView capable of notifying its listeners about 
 * its scrolling position and flings
 */
public class ObservableScrollView extends FadingScrollView implements ScrollObservable {


    /**
     * This is a raw list cast to ScrollCallback2 on use. Adding the same callback twice notifies
     * it twice, and onExit removes one occurrence.
     */
    private final List scrollListeners = new ArrayList();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public final void onEnter(ScrollCallback2 callback) {
        scrollListeners.add(callback);
    }

    @Override
    public final void onExit(ScrollCallback2 callback) {
        scrollListeners.remove(callback);
    }

    private boolean isScrollable() {
        // The view counts as scrollable only when its first child is taller than the view itself.
        return getChildCount() > 0 && getChildAt(0).getHeight() > getHeight();
    }

    @Override
    public final boolean isAtTop() {
        // Returns true when the content is scrollable and the view is scrolled down at all from
        // offset 0.
        return isScrollable() && getScrollY() > 0;
    }

    @Override
    public final boolean isAtBottom() {
        // The maximum offset is the child height minus the view height. With a child of 1000 and a
        // view of 400 it is 600, so scrollY 599 returns true and 600 returns false.
        return isScrollable() && getScrollY() < getChildAt(0).getHeight() - getHeight();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Calls where neither offset changed are not reported to listeners.
        if (left != oldLeft || top != oldTop) {
            for (Object callback : scrollListeners) {
                ((ScrollCallback2) callback).onScrolled(left, top, oldLeft, oldTop);
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // Listeners receive the velocity after super has started the fling.
        for (Object callback : scrollListeners) {
            ((ScrollCallback2) callback).onScrollPosition(velocityY);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle ret = new Bundle();
        ret.putParcelable("instanceState", super.onSaveInstanceState());
        // Percentages are stored only when the view has a size, which avoids dividing by zero. A
        // zero-sized view saves only the super state, and restore then falls back to 0. For
        // example, scrollY 300 with a height of 600 stores 50.0.
        if (getWidth() > 0 && getHeight() > 0) {
            ret.putDouble("scrollX_percent", (double)(getScrollX() * 100) / getWidth());
            ret.putDouble("scrollY_percent", (double)(getScrollY() * 100) / getHeight());
        }
        return ret;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            double xPercent = bundle.getDouble("scrollX_percent", 0);
            double yPercent = bundle.getDouble("scrollY_percent", 0);
            // The scroll is posted to the view's message queue rather than applied immediately.
            post(new ScrollToPercentTask(this, xPercent, yPercent));
            // The nested super state is unwrapped before it reaches super. A state that is not a
            // Bundle is passed through unchanged.
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }
}
