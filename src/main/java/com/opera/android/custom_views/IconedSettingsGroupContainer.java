/*
 * Settings container that gives all visible, non-excluded children the height of the tallest one.
 * Its static adjustWindowWidth widens the hosting window so that each child's title fits. A caller
 * must set window, contentView and widthMargin before calling adjustWindowWidth, because it
 * dereferences all three. A child whose id is ViewIds.EXCLUDED keeps its own height and is ignored
 * by the title scan.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdFilter;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class IconedSettingsGroupContainer extends LinearLayout {

    public Window window;
    public View contentView;
    public int widthMargin;

    /** Adjusts the window width so that the group titles fit */
    public static void adjustWindowWidth(IconedSettingsGroupContainer container) {
        // This is the starting width. In compact mode it is used unchanged.
        int availableWidth = container.contentView.getMeasuredWidth() - container.widthMargin;
        int w = availableWidth;
        if (!AdFilter.isCompact()) {
            int pad = -1;
            int maxFix = 0;
            for (int i = 0; i < container.getChildCount(); ++i) {
                View v = container.getChildAt(i);
                if (v.getVisibility() == GONE || isExcludedView(v)) {
                    continue;
                }
                TextView title = (TextView) v.findViewById(ViewIds.TITLE);
                if (title == null) {
                    continue;
                }
                // pad is computed once, from the first visible title, as the decor width minus
                // that title's width. The same pad is then assumed for every later title.
                if (pad < 0) {
                    pad = container.window.getDecorView().getMeasuredWidth() -
                          title.getMeasuredWidth();
                }
                // Each title is fitted to the budget availableWidth - pad, and the largest fitted
                // width is kept. For example, a decor of 600 and a title of 400 give a pad of 200.
                // An available width of 500 then gives a budget of 300, and a largest fix of 350
                // makes w = max(500, 550) = 550.
                int fix = ViewUtils.fitWidthToLines(title, availableWidth - pad);
                maxFix = Math.max(maxFix, fix);
            }
            // When no title was found, pad stays -1 and w stays at availableWidth.
            if (pad >= 0) {
                w = Math.max(w, maxFix + pad);
            }
        }
        WindowManager.LayoutParams params = container.window.getAttributes();
        // The attributes are written back only when the width changed.
        if (params.width != w) {
            params.width = w;
            container.window.setAttributes(params);
        }
    }

    public static View getContentView(IconedSettingsGroupContainer container) {
        return container.contentView;
    }

    public IconedSettingsGroupContainer(Context context) {
        super(context);
    }

    public IconedSettingsGroupContainer(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public IconedSettingsGroupContainer(Context context, AttributeSet attributeSet, int style){
        super(context, attributeSet, style);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets LinearLayout measure normally, and height starts from its total.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int fixedHeight = 0;
        // This loop takes every visible child's height out of the total and records the tallest
        // non-excluded child in fixedHeight.
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }
            int h = v.getMeasuredHeight();
            if (!isExcludedView(v)) {
                fixedHeight = Math.max(fixedHeight, h);
            }
            height -= h;
        }
        // Remeasure every non-excluded child at the tallest child's height
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) {
                continue;
            }
            if (!isExcludedView(v)) {
                int childWidthMeasureSpec =
                      MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), MeasureSpec.EXACTLY);
                // Each child keeps its measured width, and its height is forced to exactly
                // fixedHeight. For children of 40 and 60 plus an excluded child of 30, fixedHeight
                // is 60. The new height is then total - 130 + 60 + 60 + 30.
                v.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
            // Adding each child's new height back onto the remainder keeps the padding and any
            // other non-child space from the first pass.
            height += v.getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private static boolean isExcludedView(View v) {
        return v.getId() == ViewIds.EXCLUDED;
    }
}
