package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DismissListener2;
import unnamed.IntPair;
import unnamed.OverlayPanel;

/**
 * Popup menu anchored to a rect. Its rows are made from (text resource, command) pairs; a tapped
 * row's pair goes to the panel's tag listener.
 */
public class WrappingPopupMenu extends OverlayPanel {
    /** Whether a touch outside the menu dismisses it. */
    public boolean autoDismiss = true;
    /** Set for the page context menu. */
    public boolean contextMenu;

    public WrappingPopupMenu(Context context) {
        super(context);
    }

    public WrappingPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappingPopupMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setDismissListener(DismissListener2 listener) {
        this.dismissListener = listener;
    }

    /** Replaces the rows with one per pair: first is the text resource, the pair is the tag. */
    public final void setMenuItems(List<IntPair> items) {
        // 12dp of padding around each row's text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        List<View> rows = new ArrayList<View>(items.size());
        for (IntPair item : items) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.first);
            row.setTag(item);
            rows.add(row);
        }
        setItems(rows);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the panel itself fall outside the rows.
        if (autoDismiss && event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
