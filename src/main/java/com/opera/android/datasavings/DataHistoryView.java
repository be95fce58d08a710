package com.opera.android.datasavings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataHistoryBarItem;

/**
 * Bar chart of the data-savings history: one bar per day, as tall as the bytes received that day
 * (relative to the busiest day), with the saved part drawn darker at its foot. Bars fade in as
 * their animators run.
 */
public class DataHistoryView extends View {
    private static final int RECEIVED_COLOR = 0xFFB0BEC5;
    private static final int SAVED_COLOR = 0xFF2E7D32;

    /** Bars from left to right; the owner fills this and calls invalidate. */
    public final List<DataHistoryBarItem> bars = new ArrayList<DataHistoryBarItem>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataHistoryView(Context context) {
        super(context);
    }

    public DataHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = bars.size();
        if (count == 0) {
            return;
        }
        long max = 0;
        for (DataHistoryBarItem bar : bars) {
            max = Math.max(max, bar.startTime);
        }
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float gap = slot / 4f;
        boolean animating = false;
        for (int i = 0; i < count; i++) {
            DataHistoryBarItem bar = bars.get(i);
            animating |= bar.animator.getAnimatedFraction() < 1f;
            if (max <= 0) {
                continue;
            }
            // startTime holds the bytes received and endTime the bytes saved.
            float received = height * bar.startTime / max;
            float saved = height * Math.min(bar.endTime, bar.startTime) / max;
            float x0 = left + i * slot + gap / 2f;
            float x1 = x0 + slot - gap;
            paint.setColor(bar.applyAlpha(RECEIVED_COLOR));
            canvas.drawRect(x0, bottom - received, x1, bottom, paint);
            paint.setColor(bar.applyAlpha(SAVED_COLOR));
            canvas.drawRect(x0, bottom - saved, x1, bottom, paint);
        }
        if (animating) {
            postInvalidateDelayed(16);
        }
    }
}
