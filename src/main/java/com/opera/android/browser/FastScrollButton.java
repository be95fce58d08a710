/*
 * Image button that appears while a scroll is fast enough, and whose drawable follows a
 * scroll-direction state. computeScrollState turns a fling velocity and scroll position into NONE,
 * UP or DOWN. setScrollState stores that state, refreshes the drawable state and shows or hides
 * the view, and the static accessors read and set the state from outside.
 */
package com.opera.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.opera.android.custom_views.StylingImageView;

import unnamed.ActivityHelper;
import unnamed.AnimatorBase;
import unnamed.SharedListeners;

public class FastScrollButton extends StylingImageView {
    /**
     * Extra drawable state that is merged in only while the state is DOWN.
     */
    private static final int[] pressedState = {ActivityHelper.stateScrollDown};
    public int scrollState = SharedListeners.NONE;
    private boolean autoHide;
    public AnimatorBase listener;
    /**
     * Minimum velocity magnitude that computeScrollState needs before it enters UP or DOWN.
     */
    public final int scrollThreshold;

    public static int accessScrollState(FastScrollButton button) {
        return button.scrollState;
    }

    public static void accessSetScrollState(FastScrollButton button, int state) {
        button.setScrollState(state);
    }

    public FastScrollButton(Context context) {
        super(context);
        this.autoHide = true;
        this.scrollThreshold = computeThreshold(context);
    }

    public FastScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.autoHide = true;
        this.scrollThreshold = computeThreshold(context);
    }

    public FastScrollButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.autoHide = true;
        this.scrollThreshold = computeThreshold(context);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        // One extra slot is requested so the DOWN state fits when it is merged into the array.
        if (this.scrollState == SharedListeners.DOWN) {
            drawableState =
                    super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, pressedState);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }

    public static int computeThreshold(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        // Fifteen percent of the device's maximum fling velocity; for example, 8000 px/s gives
        // 1200.
        return 15 * config.getScaledMaximumFlingVelocity() / 100;
    }

    public static int computeScrollState(
            int currentState,
            int scrollThreshold,
            float velocity,
            int scrollY,
            int scrollRange,
            int scrollExtent) {
        // Fast positive velocity past the first screen gives DOWN, and fast negative velocity with
        // more than a screen left before the end gives UP. Velocity against the current direction
        // resets to NONE, and anything else keeps the state. Example: with threshold 1200, extent
        // 800 and range 5000, velocity 1500 at scrollY 1000 gives DOWN, and a following velocity
        // of -10 gives NONE.
        int state = currentState;
        if (velocity >= scrollThreshold
                && scrollY > scrollExtent) {
            state = SharedListeners.DOWN;
        } else if (velocity <= -scrollThreshold
                && scrollY < scrollRange - scrollExtent) {
            state = SharedListeners.UP;
        } else if (currentState == SharedListeners.DOWN && velocity < 0
                || currentState == SharedListeners.UP
                && velocity > 0) {
            state = SharedListeners.NONE;
        }
        return state;
    }

    public final void setScrollState(int state) {
        if (this.scrollState != state) {
            this.scrollState = state;
            refreshDrawableState();

            // autoHide is true in every constructor. The view is shown for UP or DOWN, and
            // otherwise its animation is cleared and it is hidden.
            if (this.autoHide && this.scrollState != SharedListeners.NONE) {
                setVisibility(View.VISIBLE);
            } else {
                clearAnimation();
                setVisibility(View.GONE);
            }
        }
    }
}
