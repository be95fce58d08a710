/*
 * Lays vertical scrollbars over its first child, a HistoryAdapterView, which does its own
 * scrolling. After inflation, onFinishInflate stores child 0 and registers this layout as that
 * child's scrollListener. The child can then call wakeScrollBars to show the bars. The three
 * compute overrides read the child's viewHeight, scrollY and height, so the scrollbar follows the
 * child's scroll state and not this layout's. The public awakenScrollBarsSuppressed flag turns
 * every awakenScrollBars overload into a no-op that returns false.
 */
package com.opera.android.history;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ScrollBarsRefresher;

public class HistoryFrameLayout extends FrameLayout implements ScrollBarsRefresher {
    /**
     * While true, all three awakenScrollBars overloads skip the framework and report false, so
     * scrollbars are not faded in.
     */
    public boolean awakenScrollBarsSuppressed;
    private HistoryAdapterView historyList;

    public HistoryFrameLayout(final Context paramContext) {
        super(paramContext);
        // Each constructor clears the will-not-draw flag that ViewGroup sets by default, so this
        // layout runs its own draw pass, where scrollbars are painted.
        this.setWillNotDraw(false);
    }

    public HistoryFrameLayout(final Context paramContext, final AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.setWillNotDraw(false);
    }

    public HistoryFrameLayout(final Context paramContext, final AttributeSet paramAttributeSet, final int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.setWillNotDraw(false);
    }

    @TargetApi(21)
    public HistoryFrameLayout(final Context paramContext, final AttributeSet paramAttributeSet, final int paramInt1, final int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        this.setWillNotDraw(false);
    }

    @Override
    protected boolean awakenScrollBars() {
        if (!this.awakenScrollBarsSuppressed) {
            return super.awakenScrollBars();
        }
        return false;
    }

    @Override
    protected boolean awakenScrollBars(final int paramInt) {
        if (!this.awakenScrollBarsSuppressed) {
            return super.awakenScrollBars(paramInt);
        }
        return false;
    }

    @Override
    protected boolean awakenScrollBars(final int paramInt, final boolean paramBoolean) {
        if (!this.awakenScrollBarsSuppressed) {
            return super.awakenScrollBars(paramInt, paramBoolean);
        }
        return false;
    }

    /**
     * The extent is the child's visible height and the range is its full height. For example,
     * viewHeight 800 with height 3200 gives a thumb a quarter of the track long.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        return this.historyList.viewHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // With scrollY 1200 and range 3200, the thumb starts 37.5% down the track.
        return this.historyList.getScrollY();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return this.historyList.getHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a HistoryAdapterView, or the cast throws. The compute methods
        // dereference historyList, so they only work after this has run.
        this.historyList = (HistoryAdapterView)this.getChildAt(0);
        this.historyList.scrollListener = this;
    }

    @Override
    public final void wakeScrollBars() {
        // The child calls this through scrollListener. The call still honours
        // awakenScrollBarsSuppressed.
        this.awakenScrollBars();
    }
}
