package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

import com.opera.android.custom_views.ObservableScrollView;

import unnamed.ScrollCallback2;

/**
 * The start page's vertical scroller. Flings run on its own scroller, so the start page can ask
 * where a fling will end; the listener hears every scroll change and the scroll state. It is also
 * the scroll view that the speed dial's drags observe and scroll.
 */
public class StartPageScrollView extends ObservableScrollView {
    /** Scroll states passed negated to onScrollPosition. */
    public static final int STOPPED = 0;
    public static final int SCROLLING_DOWN = 1;
    public static final int SCROLLING_UP = 2;

    public final OverScroller scroller;
    private ScrollCallback2 listener;

    public StartPageScrollView(Context context) {
        this(context, null);
    }

    public StartPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    public void setScrollListener(ScrollCallback2 listener) {
        this.listener = listener;
    }

    /** Jumps to the top (View.FOCUS_UP) or the bottom (View.FOCUS_DOWN). */
    public void scrollInDirection(int direction) {
        scroller.forceFinished(true);
        fullScroll(direction);
    }

    @Override
    public void fling(int velocityY) {
        if (getChildCount() == 0) {
            return;
        }
        int max = Math.max(0, getChildAt(0).getHeight() - getHeight());
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, max);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                onScrollStopped();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
            listener.onScrollPosition(-(t > oldt ? SCROLLING_DOWN : SCROLLING_UP));
        }
    }

    /** Tells the listener that scrolling has stopped. */
    public void onScrollStopped() {
        if (listener != null) {
            listener.onScrollPosition(-STOPPED);
        }
    }
}
