/*
 * Relays orientation changes to descendant views that implement CheckedChangeListener. The
 * descendants are found once, after inflation. Each later change of mode calls every one of them
 * with the portrait flag.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import unnamed.CheckedChangeListener;

public class OrientationLinearLayout extends LayoutDirectionLinearLayout implements CheckedChangeListener {

    /**
     * Raw list of listeners in depth-first order; views added after inflation are not in it.
     */
    public final List orientableChildren = new LinkedList();

    public boolean landscapeMode;

    public OrientationLinearLayout(Context context) {
        super(context);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        collectOrientables(this);
    }

    private void collectOrientables(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            final View child = parent.getChildAt(i);
            // A listener child's own descendants are not searched; only non-listener ViewGroups
            // are descended into.
            if (child instanceof CheckedChangeListener)
                orientableChildren.add(child);
            else if (child instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) child;
                if (vg.getChildCount() > 0)
                    collectOrientables(vg);
            }
        }
    }

    @Override
    public final void onCheckedChange(boolean isPortrait) {
        // The stored mode is compared with the inverse of the flag, so a repeated value does
        // nothing.
        if (landscapeMode != !isPortrait) {
            landscapeMode = !isPortrait;
            applyOrientation();
        }
    }

    public void applyOrientation() {
        // Sends the current mode to every collected child even when it is unchanged, so calling
        // this after setting the public field directly also works; the orientation views shown
        // here ignore values they already hold.
        for (CheckedChangeListener c : (List<CheckedChangeListener>) orientableChildren)
            c.onCheckedChange(!landscapeMode);
    }
}
