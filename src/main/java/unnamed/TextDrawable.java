/*
 * Draws a text string laid out by a shared TextDrawableState into its bounds, optionally over a
 * filled circle, and mirrors it horizontally when stateful and checked. All paint, text metrics
 * and layout live in the state; this object keeps only the mutated flag and the last checked flag.
 * The constructor sets the bounds to the intrinsic size, which is the state's width and height
 * times its scale, rounded. mutate gives this drawable its own copy of the state, so paint changes
 * stop reaching other drawables made from the same state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a padded piece of text, optionally on a circular background.
 * This drawable is really a facade around a {@link TextDrawableState}.
 */
public final class TextDrawable extends Drawable {

    public TextDrawableState state;
    private boolean mutated;
    /**
     * Last checked flag seen by onStateChange; it affects drawing only when state.stateful is
     * true.
     */
    private boolean checked;

    TextDrawable(TextDrawableState state) {
        this.state = state;
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    @Override
    public final int getAlpha() {
        return state.paint.getAlpha();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isStateful() {
        return state.stateful;
    }

    @Override
    protected final boolean onStateChange(int[] paramArrayOfInt) {

        // Is checked?
        boolean flag = false;
        for (int i = 0; i < paramArrayOfInt.length; i++) {
            // Does the checked state exist?
            if (paramArrayOfInt[i] == ActivityHelper.stateChecked) {
                flag = true;
                break;
            }
        }

        // Has it changed?
        boolean ret;
        // A non-stateful drawable never reports a change here, though the flag is still recorded.
        if (state.stateful) {
            if (checked != flag)
                ret = true;
            else
                ret = false;
        } else
            ret = false;
        checked = flag;

        // Invalidate?
        if (ret)
            invalidateSelf();

        // True if the parent reports a change or the checked flag flipped, which tells the caller
        // to redraw.
        return super.onStateChange(paramArrayOfInt) || ret;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final void setAlpha(int paramInt) {
        state.paint.setAlpha(paramInt);
    }

    @Override
    public final int getIntrinsicWidth() {
        // Rounded scaled width, e.g. width 40 and scale 1.5 give 60.
        return Math.round(state.width * state.scale);
    }

    @Override
    public final int getIntrinsicHeight() {
        return Math.round(state.height * state.scale);
    }

    @Override
    public final void draw(Canvas canvas) {

        canvas.save();

        // Mirror horizontally when checked.
        boolean statePressed;
        if (state.stateful && checked)
            statePressed = true;
        else
            statePressed = false;

        // Get the dimensions of the drawable.
        Rect rect = getBounds();
        float direction;
        if (statePressed)
            direction = -1;
        else
            direction = 1;

        // Does the drawable have a background?
        if (state.circleColor != 0) {
            state.paint.setColor(state.circleColor);
            // Radius is half the shorter side, e.g. 60 by 40 bounds give radius 20 centred at (20,
            // 20).
            float f1 = Math.min(rect.width(), rect.height()) / 2.0F;
            canvas.drawCircle(f1, f1, f1, state.paint);
            // The paint is shared by the circle and the text, so the text color has to be
            // restored.
            state.paint.setColor(state.color);
        }

        // Maps the state's unscaled layout onto the bounds, e.g. intrinsic width 60 (40 times 1.5)
        // and bounds width 120 give scaleX 1.5 times 120 / 60 = 3.
        float scaleX = state.scale * rect.width() / getIntrinsicWidth();
        float scaleY = state.scale * rect.height() / getIntrinsicHeight();
        float f4 = state.bounds.left;
        // bounds.top is the padded top of the text box and ascent is the negative top from
        // getTextBounds, so this is the baseline, e.g. top 4 and ascent -20 give 24.
        float f5 = state.bounds.top - state.ascent;
        // Shifting by the width first lets the negative x scale flip the text back inside the
        // bounds.
        if (statePressed)
            canvas.translate(rect.width(), 0);
        canvas.translate(rect.left, rect.top);
        canvas.scale(direction * scaleX, scaleY);
        canvas.drawText(state.text, f4, f5, state.paint);
        canvas.restore();
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        return state;
    }

    @Override
    public final Drawable mutate() {
        // Only the first call copies; later calls return this with the same private state.
        if (!mutated && super.mutate() == this) {
            // The byte argument only picks the copying constructor, which also copies the paint.
            state = new TextDrawableState(state, (byte)0);
            mutated = true;
        }
        return this;
    }

}
