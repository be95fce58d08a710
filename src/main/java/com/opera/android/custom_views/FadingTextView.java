/*
 * Text view that fades the trailing edge of its first line with a horizontal gradient shader when
 * the text is wider than the space left before the fade. While attached, the view registers itself
 * in the inherited directionHelper's fadingViews list. resetFade drops the cached shader and
 * recomputes the horizontal padding through updateCompoundDrawables. onDraw decides on each frame
 * whether the shader is set or cleared.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.FadeTextStyle;

/**
 * A TextView with a horizontal fade effect if text is wider than view.
 */
public class FadingTextView extends StylingTextView implements FadeTextStyle {

    /**
     * This matrix is reused on every draw to move the cached gradient to the fade position, so no
     * new Matrix is allocated per frame.
     */
    private final Matrix gradientMatrix = new Matrix();
    public boolean fadeEnabled;
    /**
     * The shader is cached and rebuilt only when it is null or when the current text color differs
     * from gradientTextColor.
     */
    private LinearGradient gradient;
    private int gradientTextColor;
    /**
     * Set by onTextChanged. On the next draw that has a layout, textWidth is remeasured and the
     * flag is cleared. While there is no layout, the flag stays set and textWidth is 0.
     */
    private boolean textChanged;
    private Rect lineBounds = new Rect();
    private float textWidth;
    private final float fadeWidth;

    public FadingTextView(Context context) {
        super(context);
        fadeWidth = getContext().getResources().getDimension(AdFilter.FADE_WIDTH);
        updateCompoundDrawables();
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeWidth = getContext().getResources().getDimension(AdFilter.FADE_WIDTH);
        updateCompoundDrawables();
    }

    public FadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fadeWidth = getContext().getResources().getDimension(AdFilter.FADE_WIDTH);
        updateCompoundDrawables();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        directionHelper.fadingViews.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        directionHelper.fadingViews.remove(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int left = getCompoundPaddingLeft();
        int right = getCompoundPaddingRight();
        int width = getWidth();
        int height = getHeight();
        int innerWidth = width - left - right;
        Layout layout = getLayout();
        if (textChanged) {
            if (layout != null) {
                textWidth = layout.getLineWidth(0);
                textChanged = false;
            } else {
                textWidth = 0;
            }
        }
        boolean rtl = directionHelper.rtl;
        float fadePosition;
        if (layout == null || !rtl) {
            fadePosition = innerWidth - fadeWidth;
        } else {
            layout.getLineBounds(0, lineBounds);
            fadePosition = lineBounds.right - (innerWidth - fadeWidth);
        }
        if (innerWidth > 0 && height > 0 && textWidth > innerWidth - fadeWidth) {
            int textColor = getCurrentTextColor();
            if (gradient == null || textColor != gradientTextColor) {
                int color1, color2;
                if (rtl) {
                    // Masking with 0x00ffffff keeps the RGB and zeroes the alpha, so the gradient
                    // runs between the text color and transparent. RTL swaps the two ends so that
                    // the transparent side is on the left.
                    color1 = textColor & 0x00ffffff;
                    color2 = textColor;
                } else {
                    color1 = textColor;
                    color2 = textColor & 0x00ffffff;
                }
                // The gradient spans 0 to fadeWidth in local space. CLAMP extends each end color
                // outward, so the text is solid on one side of the band and transparent on the
                // other.
                gradient = new LinearGradient(0, 0, fadeWidth, 0, color1, color2, Shader.TileMode.CLAMP);
                gradientTextColor = textColor;
            }
            gradientMatrix.setTranslate(fadePosition, 0);
            gradient.setLocalMatrix(gradientMatrix);
            getPaint().setShader(gradient);
        } else {
            // Clearing the shader draws plain text when the text fits or when the view has no
            // size.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        textChanged = true;
        super.onTextChanged(text, start, before, after);
    }

    /**
     * Sets fadePadding on exactly one horizontal side and 0 on the other, and forces the vertical
     * padding to 0. With the fade disabled, the side follows directionHelper.rtl. With it enabled,
     * the side follows ActivityHelper.isRtl, but both sides become 0 when the two directions
     * disagree.
     */
    public final void updateCompoundDrawables() {
        int left, right;
        boolean currRtl = ActivityHelper.isRtl(this);
        int fadePadding = (int) getResources().getDimension(AdFilter.FADE_PADDING);
        boolean rtl = directionHelper.rtl;
        if (!fadeEnabled) {
            if (rtl) {
                left = 0;
                right = fadePadding;
            } else {
                left = fadePadding;
                right = 0;
            }
        } else {
            if (currRtl) {
                left = 0;
                right = fadePadding;
                if (currRtl != rtl) {
                    right = 0;
                }
            } else {
                left = fadePadding;
                right = 0;
                if (currRtl != rtl) {
                    left = 0;
                }
            }
        }
        setPadding(left, 0, right, 0);
    }

    @Override
    public final void resetFade() {
        gradient = null;
        // A layout pass is also requested, but only on API 17 and below.
        if (Build.VERSION.SDK_INT <= 17) requestLayout();
        updateCompoundDrawables();
    }
}
