/*
 * Text view for settings section headers that upper-cases text passed to setText and draws a solid
 * separator line under it. Every constructor calls readAttributes, which reads the line thickness
 * and color from the SettingsSection attributes and builds the paint and rectangle. onMeasure adds
 * the thickness to the measured height and places the rectangle in those extra bottom rows. onDraw
 * then paints the rectangle over the already drawn text.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.opera.android.custom_views.StylingTextView;

import unnamed.ResourceIds;

public class Header extends StylingTextView {
    private int separatorColor;
    private Paint separatorPaint;
    private int lineThickness;
    private Rect separatorRect;

    public Header(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public Header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserve room for the separator line below the text.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // The text is measured in the height less lineThickness, with the parent's mode kept, and
        // the separator takes the lineThickness rows added below it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - lineThickness), mode));
        // Example: if the text measures 40 pixels high and lineThickness is 2, the view reports
        // 42, and the rectangle below spans rows 40 to 42 across the full measured width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + lineThickness);
        int bottom = getMeasuredHeight();
        int top = bottom - lineThickness;
        separatorRect.set(0, top, getMeasuredWidth(), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // View.draw has already shifted the canvas by the scroll offset, so this cancels the
        // horizontal part and keeps the separator under the visible width when the text scrolls
        // sideways.
        canvas.translate(getScrollX(), 0);
        canvas.drawRect(separatorRect, separatorPaint);
        canvas.restore();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SettingsSection);
        // Both attributes default to 0 when absent, which gives a zero-height, fully transparent
        // separator; the float dimension is truncated toward zero.
        lineThickness = (int) a.getDimension(ResourceIds.SettingsSection_line_thickness, 0);
        separatorColor = a.getColor(ResourceIds.SettingsSection_separator_color, 0);
        a.recycle();
        separatorPaint = new Paint();
        separatorPaint.setColor(separatorColor);
        separatorRect = new Rect();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // toString drops any spans in the text and fails on null, and toUpperCase follows the
        // default locale.
        super.setText(text.toString().toUpperCase(), type);
    }
}
