/*
 * Draws circular progress: an inner track ring inside a radius, an outer track ring and a bar arc
 * outside it, a percentage label in the center, and an optional shadow drawable below. Sizes live
 * in CircleSizeSpec objects read from styled attributes, and scaleDimension rescales them from the
 * styled diameter to the view's width. refreshStyle re-reads sizes and colors at construction, on
 * configuration changes and on drawable-state changes, and ends by calling setProgress, which
 * rebuilds the sweep angle and label that onDraw uses. onMeasure sets the shadow scale when a
 * dimension is unspecified.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.CircleSizeSpec;
import unnamed.LayoutIds;
import unnamed.ResourceIds;

public class ProgressCircle extends View {

    private final Paint paint = new Paint();
    private final RectF arcRect = new RectF();
    private final Rect textBounds = new Rect();

    private ColorStateList barColorStates;
    private ColorStateList innerTrackColorStates;
    private ColorStateList outerTrackColorStates;
    /**
     * These lists are null when their attribute is absent, and the matching fixed color below is
     * used instead.
     */
    private ColorStateList textColorStates;

    /**
     * Larger of the bar and outer track thicknesses; onDraw reserves it on each side of the circle
     * because both rings extend outward from the radius.
     */
    private float maxStrokeWidth;

    /**
     * Null until the first setProgress, which refreshStyle makes during construction.
     */
    private String progressText;

    private CircleSizeSpec diameter;
    private CircleSizeSpec barThickness;
    private CircleSizeSpec innerTrackThickness;
    private CircleSizeSpec outerTrackThickness;
    private CircleSizeSpec valueFontSize;
    private CircleSizeSpec percentFontSize;

    private Drawable shadow;

    /**
     * Multiplier on the shadow's intrinsic size. It is set only in onMeasure when a dimension is
     * unspecified; otherwise it keeps its earlier value, which starts at 0.
     */
    private float scale;

    /**
     * Fallbacks for the state lists; resolveColor passes the current value as the default, so an
     * unmatched state keeps the last resolved color.
     */
    private int barColor = 0xff000000;
    private int innerTrackColor = 0x00000000;
    private int outerTrackColor = 0xffffffff;
    private int textColor = 0xff000000;

    private float progress = 0.0f;
    private float sweepAngle;

    public ProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);

    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProgressCircle(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Set progress in range [0,...,1].
     * @param progress - Progress in range [0,...,1]
     */
    public final void setProgress(float progress) {
        // A null label forces a first build even when the value equals the current progress.
        if (progress != this.progress || this.progressText == null) {
            this.progress = progress;

            // For example, 0.5 gives a half circle of 180 degrees.
            this.sweepAngle = progress * 360;

            // The percentage is truncated, so 0.456 gives 45.
            this.progressText = getResources().getString(LayoutIds.progressPercent, (int) (progress * 100));

            invalidate();
        }
    }

    private float scaleDimension(float dimension, float parentSize) {
        final float localSize = this.diameter.size;
        // Converts a size designed for the styled diameter to the given size: a thickness of 20
        // for diameter 100 becomes 40 at width 200. A zero diameter, the default, leaves sizes
        // unscaled.
        return localSize > 0 ? dimension * parentSize / localSize : dimension;
    }

    private void drawRingArc(Canvas canvas, float x, float y, float radius,
                             float thickness, float arcWidth, int strokeColor,
                             float start, float sweep) {
        // arcWidth moves the stroke inward: the stroke runs from radius minus arcWidth out to that
        // plus thickness. An arcWidth of 0 puts the ring just outside the radius, and an arcWidth
        // equal to thickness puts it just inside.
        arcRect.set(x - radius + arcWidth - thickness / 2f,
                    y - radius + arcWidth - thickness / 2f,
                    x + radius - arcWidth + thickness / 2f,
                    y + radius - arcWidth + thickness / 2f);
        paint.setStrokeWidth(thickness);
        paint.setColor(strokeColor);
        canvas.drawArc(arcRect, start, sweep, false, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int intrisicW = 0, intrisicH = 0;

        if (shadow != null) {
            intrisicW = (int) (shadow.getIntrinsicWidth() * scale);
            intrisicH = (int) (shadow.getIntrinsicHeight() * scale);
        }

        final int width = getWidth();
        // Half the scaled shadow height is taken off the height, so the circle sits above the
        // lower half of the shadow.
        final int height = getHeight() - intrisicH / 2;

        final float size = Math.min(width, height);
        // For size 200 and a scaled maxStrokeWidth of 20, the radius is 80, so rings drawn outward
        // end at 100, half the size.
        final float radius = (size - 2f * scaleDimension(maxStrokeWidth, width)) / 2f;

        final float centerX = width / 2f;
        final float centerY = height / 2f;

        if (shadow != null) {
            // Outer bottom edge of the bar arc; the shadow is centered on it.
            final float shadowMaxY = centerY + scaleDimension(barThickness.size, width) + radius;
            final int x = (int) (centerX - intrisicW / 2f);
            final int y = (int) (shadowMaxY - intrisicH / 2f);
            shadow.setBounds(x, y, x + intrisicW, y + intrisicH);
            shadow.setAlpha(173); // 68% in 0~255
            shadow.draw(canvas);
        }

        paint.setStyle(Paint.Style.STROKE);

        final float innerTrackWidth = scaleDimension(innerTrackThickness.size, width);
        // The inner track passes its own thickness as arcWidth, so it lies inside the radius.
        drawRingArc(canvas, centerX, centerY, radius, innerTrackWidth, innerTrackWidth,
                    innerTrackColor, 0f, 360);

        final float outerTrackWidth = scaleDimension(outerTrackThickness.size, width);
        drawRingArc(canvas, centerX, centerY, radius, outerTrackWidth, 0f,
                    outerTrackColor, 0f, 360);

        final float barWidth = scaleDimension(barThickness.size, width);
        // Canvas angles run clockwise from the right, so 90 is the bottom; a 90 degree sweep runs
        // from 45 to 135 and stays centered at the bottom.
        drawRingArc(canvas, centerX, centerY, radius, barWidth, 0f, barColor,
                    90 - sweepAngle / 2f, sweepAngle);

        // Draw text
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);

        // Without a styled size, the value text is a quarter of the circle size and the percent
        // text is 60 percent of that; both then pass through scaleDimension.
        float mainTextSize = (valueFontSize.size != 0.0f) ? valueFontSize.size : size * 0.25f;
        float mainFontUnit = scaleDimension(mainTextSize, width);

        float informTextSize = (percentFontSize.size != 0.0f) ? percentFontSize.size : mainTextSize * 0.6f;
        float informFontUnit = scaleDimension(informTextSize, width);

        // The last character is drawn in the smaller font, the rest in the bold larger one;
        // both parts are centered together.
        int percentIndex = progressText.length() - 1;

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(informFontUnit);
        float percentWidth = paint.measureText(progressText, percentIndex, progressText.length());
        paint.getTextBounds(progressText, percentIndex, progressText.length(), textBounds);
        // Distance of the small glyph's bottom below its baseline; subtracting it later lines up
        // its bottom with the main text's bottom.
        int percentHeight = textBounds.bottom;

        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(mainFontUnit);
        float mainWidth = paint.measureText(progressText, 0, percentIndex);
        paint.getTextBounds(progressText, 0, percentIndex, textBounds);
        int mainHeight = textBounds.height();
        int mainDescent = textBounds.bottom;

        // Shared bottom line for both text parts, half the main text height below the center, so
        // the main text is vertically centered.
        float vertical = centerY + mainHeight / 2f;
        // The combined width of both parts is centered on centerX.
        float horizontal = centerX - (percentWidth + mainWidth) / 2f;

        canvas.drawText(progressText, 0, percentIndex, horizontal, vertical - mainDescent, paint);

        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(informFontUnit);
        canvas.drawText(progressText, percentIndex, progressText.length(), horizontal + mainWidth, vertical - percentHeight, paint);
    }

    private float computeScale(int contraint) {

        float scale = 0f;

        if (this.shadow != null) {

            // With no shadow or a zero constraint the scale stays 0. Example: constraint 50 and
            // shadow width 100 give 0.5.
            if (contraint > 0) {

                final int w = this.shadow.getIntrinsicWidth();
                // If constraint is greater or equal w, don't scale up.
                scale = contraint >= w ? 1.0f : ((float) contraint) / w;
            }
        }

        return scale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // If neither dimension is unspecified, don't compute scale.
        if (widthMode == MeasureSpec.UNSPECIFIED
            || heightMode == MeasureSpec.UNSPECIFIED) {

            int measuredHeight, measuredWidth;
            final int shadowHeight = this.shadow == null ? 0 : this.shadow.getIntrinsicHeight() / 2;

            // When width is unspecified, the height spec decides: with height 120 and a shadow 40
            // high and at most 120 wide, the scale is 1 and the width is 120 minus 20, which is
            // 100.
            if (widthMode == MeasureSpec.UNSPECIFIED) {

                measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                this.scale = computeScale(measuredHeight);
                measuredWidth = measuredHeight - (int) (this.scale * shadowHeight);
            } else {

                // Otherwise the width decides, and the height grows by the scaled half shadow
                // height to leave room for the part that hangs below.
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                this.scale = computeScale(measuredWidth);
                measuredHeight = measuredWidth + (int) (this.scale * shadowHeight);
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initialize(Context context, AttributeSet attrs) {

        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        // setFlags replaces every paint flag with anti-aliasing alone.
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        readAttributes(context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes and colors are recomputed from the specs and state lists.
        refreshStyle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Colors are re-resolved against the new drawable state, for example pressed.
        refreshStyle();
    }

    /**
    * Reads attributes and applies it.
    *
    * @param context Initialization context
    * @param attrs   Attribute set
    */
    private void readAttributes(Context context, AttributeSet attrs) {

        // A circle made in code has no attribute set, and reads every default here.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ProgressCircle);

        this.barColorStates = a.getColorStateList(ResourceIds.ProgressCircle_bar_color);
        this.innerTrackColorStates = a.getColorStateList(ResourceIds.ProgressCircle_inner_track_color);
        this.outerTrackColorStates = a.getColorStateList(ResourceIds.ProgressCircle_outer_track_color);
        this.textColorStates = a.getColorStateList(ResourceIds.ProgressCircle_text_color);

        this.progress = a.getFloat(ResourceIds.ProgressCircle_progress, 0.0f);
        if (progress < 0f || progress > 1f) {
            // Out-of-range values are clamped: 1.5 becomes 1 and -0.2 becomes 0.
            progress = Math.max(0f, Math.min(1f, progress));
        }

        // 20 dp in pixels, the default for the bar and outer track thicknesses.
        float defaultBarThickness =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getContext()
                                          .getResources().getDisplayMetrics());

        // A default diameter of 0 makes scaleDimension leave sizes as styled.
        this.diameter = new CircleSizeSpec(this, a, ResourceIds.ProgressCircle_default_diameter, 0.0f);
        this.barThickness = new CircleSizeSpec(this, a, ResourceIds.ProgressCircle_bar_thickness,
                                               defaultBarThickness);
        this.innerTrackThickness = new CircleSizeSpec(this, a, ResourceIds.ProgressCircle_inner_track_thickness, 0.0f);
        this.outerTrackThickness = new CircleSizeSpec(this, a, ResourceIds.ProgressCircle_outer_track_thickness,
                                                      defaultBarThickness);
        this.valueFontSize = new CircleSizeSpec(this, a, ResourceIds.ProgressCircle_value_font_size, 0.0f);
        this.percentFontSize = new CircleSizeSpec(this, a, ResourceIds.ProgressCircle_percent_font_size, 0.0f);

        this.shadow = a.getDrawable(ResourceIds.ProgressCircle_shadow);

        a.recycle();

        // Must come after every spec is created, since refreshStyle dereferences them all.
        refreshStyle();
    }

    private void refreshStyle() {

        diameter.refreshSize();
        barThickness.refreshSize();
        innerTrackThickness.refreshSize();
        outerTrackThickness.refreshSize();
        // The inner track is left out because it is drawn inside the radius.
        this.maxStrokeWidth = Math.max(barThickness.size, outerTrackThickness.size);

        valueFontSize.refreshSize();
        percentFontSize.refreshSize();

        this.barColor = resolveColor(barColorStates, barColor);
        this.innerTrackColor = resolveColor(innerTrackColorStates, innerTrackColor);
        this.outerTrackColor = resolveColor(outerTrackColorStates, outerTrackColor);
        this.textColor = resolveColor(textColorStates, textColor);

        // Builds the label on the first call; later calls rebuild it only when progress differs.
        setProgress(this.progress);
        invalidate();
    }

    private int resolveColor(final ColorStateList colorStateList, final int defaultColor) {
        // getColorForState falls back to defaultColor when no state in the list matches.
        return colorStateList != null ? colorStateList.getColorForState(getDrawableState(), defaultColor)
               : defaultColor;
    }
}
