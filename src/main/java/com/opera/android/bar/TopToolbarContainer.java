/*
 * Holds the top toolbar and keeps its full height and vertical offset consistent. updateHeight
 * computes the height from resources and the tablet layout setting, snaps the offset back to the
 * full height when needed and tells an attached Toolbar listener the old height. setHeightListener
 * swaps that listener, marking the old one detached and the new one attached, and shows the bar
 * fully when none is left. Every offset passes through setClampedOffset, and each layout
 * re-registers the offset helper as a pre-draw listener after marking it unapplied.
 */
package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.ProgressBar;

import unnamed.AppSettings;
import unnamed.Dimens;
import unnamed.OffsetHelper;
import unnamed.Toolbar;
import unnamed.ViewIds;

/**
 * Top toolbar layout.
 */
public class TopToolbarContainer extends FrameLayout {

    public final OffsetHelper offsetHelper = new OffsetHelper(this);

    public boolean barsVisible;

    public ProgressBar progressBar;
    public View contentView;

    /**
     * Full height of the toolbar */
    public int toolbarHeight;

    private boolean compactMode;

    private Toolbar listener;

    public TopToolbarContainer(Context context) {
        super(context);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The content hidden while no page's toolbar is attached: the action bar's indicator. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(ViewIds.actionBarIndicator);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        OffsetHelper helper = offsetHelper;
        // Marked unapplied so the helper applies its offset again after the new layout.
        helper.applied = false;
        helper.container.getViewTreeObserver().addOnPreDrawListener(helper.container.offsetHelper);
    }

    public final void updateHeight() {
        compactMode = AppSettings.getInstance().isTabletLayout();

        // Example: a base height of 56 plus an extra 8 with the tablet setting on gives 64.
        int newHeight = getResources().getDimensionPixelSize(Dimens.toolbarHeight)
                + (compactMode ? getResources().getDimensionPixelSize(Dimens.toolbarExtraHeight) : 0);

        int oldHeight = toolbarHeight;
        toolbarHeight = newHeight;

        // A bar that was fully shown at the old height stays fully shown, and an offset beyond the
        // new height is pulled down to it.
        if (offsetHelper.offset == oldHeight || offsetHelper.offset > newHeight) {
            setClampedOffset(toolbarHeight);
        }

        if (listener != null) {
            // Receives the old height; the new one is already in toolbarHeight.
            listener.onHeightChanged(oldHeight);
        }
    }

    public final void setHeightListener(Toolbar listener) {
        if (this.listener != listener) {
            if (this.listener != null) {
                this.listener.setAttached(false);
            }
            if (listener != null) {
                listener.setAttached(true);
            } else {
                // With no listener left the bar is shown at full height.
                setClampedOffset(toolbarHeight);
            }
            this.listener = listener;
        }
    }

    public final void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public final void setClampedOffset(int offset) {
        // Limits the offset to 0 through toolbarHeight: with a height of 64, 80 becomes 64 and -5
        // becomes 0.
        int clamped = Math.min(toolbarHeight, Math.max(0, offset));
        offsetHelper.applyOffset(clamped);
    }
}
