/*
 * Holds the text, typeface, size, scale, colors, padding and optional circle color for
 * TextDrawable, and at construction sets up the paint and computes the text's padded box and the
 * unscaled drawable size. All drawables made through newDrawable share one instance. The copying
 * constructors rebuild a state from the same inputs and then copy the source paint;
 * TextDrawable.mutate uses this to get a private state.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public final class TextDrawableState extends Drawable.ConstantState {

    public final String text;
    public final TextPaint paint = new TextPaint();
    public final Typeface typeface;
    public final Rect bounds = new Rect();
    /**
     * Changing it has no effect until layoutText runs again.
     */
    public float textSize;
    public final float scale;
    public final int color;
    public final boolean stateful;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final int circleColor;
    /**
     * Top of the glyph box relative to the baseline, usually negative.
     */
    public int ascent;
    public int width;
    public int height;

    /**
     * The byte parameter only separates this from the private copy constructor; its value is
     * ignored.
     */
    TextDrawableState(TextDrawableState paramTextDrawableState, byte paramByte) {
        this(paramTextDrawableState);
    }

    TextDrawableState(String paramString, Typeface paramTypeface, float paramFloat1, float paramFloat2, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6) {
        text = paramString;
        typeface = paramTypeface;
        textSize = paramFloat1;
        scale = paramFloat2;
        color = paramInt1;
        stateful = paramBoolean;
        paddingLeft = paramInt2;
        paddingTop = paramInt3;
        paddingRight = paramInt4;
        paddingBottom = paramInt5;
        circleColor = paramInt6;
        layoutText();
    }

    private TextDrawableState(TextDrawableState paramTextDrawableState) {
        this(paramTextDrawableState.text, paramTextDrawableState.typeface, paramTextDrawableState.textSize, paramTextDrawableState.scale, paramTextDrawableState.color, paramTextDrawableState.stateful, paramTextDrawableState.paddingLeft, paramTextDrawableState.paddingTop, paramTextDrawableState.paddingRight, paramTextDrawableState.paddingBottom, paramTextDrawableState.circleColor);
        // Copied after layoutText has run, so the source's current paint, including any alpha or
        // color filter set on it, replaces the fresh setup.
        paint.set(paramTextDrawableState.paint);
    }

    /**
     * Creates the dimensions and layout of the text.
     */
    public final void layoutText() {

        paint.setTypeface(typeface);
        // Paint size is 1.425 times textSize, e.g. 20 gives 28.5.
        paint.setTextSize(1.425F * textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Fills bounds with the tight glyph box relative to the baseline, not with the padded
        // layout.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Fetch the ascent.
        ascent = bounds.top;

        // Calculate the dimensions of the Drawable.
        width = paddingLeft + paddingRight + bounds.width();
        // E.g. a 50 by 20 glyph box with padding 4 on each side gives 58 by 28.
        height = paddingTop + paddingBottom + bounds.height();

        // Add padding to the text bounds.
        bounds.set(paddingLeft, paddingTop, paddingLeft + bounds.width(), paddingTop + bounds.height());

        // With a circular background the drawable is square
        // and the text is centered in it.
        if (circleColor != 0) {

            // Update the dimensions of the Drawable.
            int max = Math.max(width, height);
            // E.g. 58 by 28 gives max 58, left 0 and top 15, so the text moves down 15; integer
            // division drops an odd half pixel.
            int left = (max - width) / 2;
            int top = (max - height) / 2;

            width = max;
            height = max;
            bounds.offset(left, top);
        }
    }

    @Override
    public final Drawable newDrawable() {
        return new TextDrawable(this);
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports no configuration dependence, so the state is not recreated on configuration
        // changes.
        return 0;
    }

}
