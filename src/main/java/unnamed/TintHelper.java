/*
 * Tints a fixed number of drawable slots for a view with a multiply color filter, choosing the
 * color from a ColorStateList by drawable state. applyStyle loads the color list and resets the
 * current color. setStateDrawable caches each slot's drawable and reapplies the filter only when
 * the color changed or the drawable is new. clear empties the cache and redraws, and refreshState
 * redraws when TintState reports a state change.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class TintHelper {
    public static final String TAG = TintHelper.class.getSimpleName();
    public final View view;
    public final TintState state;
    private final Drawable[] drawables;

    private TintHelper(View view, int count) {
        this.view = view;
        this.state = new TintState();
        // One cache slot per index; any index passed to setStateDrawable must be below count.
        this.drawables = new Drawable[count];
    }

    public static TintHelper create(View view, int count) {
        return new TintHelper(view, count);
    }

    public final void applyStyle(TypedArray array, int index) {
        TintState tintState = this.state;
        // Resetting the remembered color makes any nonzero state color count as a change on the
        // next setStateDrawable.
        tintState.defaultColor = 0;
        tintState.colorStates = array.getColorStateList(index);
    }

    public final void setStateDrawable(int[] drawableState, int index, Drawable drawable) {
        Drawable[] cache = this.drawables;
        TintState tintState = this.state;
        Drawable cached = this.drawables[index];
        if (tintState.colorStates != null) {
            int color = tintState.colorFor(drawableState);
            // A new color rebuilds the filter and drops the cached drawable, so even the same
            // drawable gets filtered again.
            if (color != tintState.defaultColor) {
                tintState.defaultColor = color;
                // -1, opaque white, whose multiply would leave colors unchanged, clears the filter
                // instead.
                tintState.colorFilter = color == -1 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
                cached = null;
            }

            if (drawable != cached) {
                // mutate keeps the filter from reaching other drawables that share the same
                // constant state.
                drawable.mutate();
                drawable.setColorFilter(tintState.colorFilter);
            }
        }

        // The drawable is stored even with no color list, so each slot holds its last drawable.
        cache[index] = drawable;
    }

    public final void clear() {
        this.state.defaultColor = 0;

        for (int i = 0; i < this.drawables.length; ++i) {
            this.drawables[i] = null;
        }

        this.view.invalidate();
    }

    public final void refreshState() {
        // Redraws only when TintState reports that the view's drawable state changed.
        if (this.state.hasStateChanged(this.view.getDrawableState())) {
            this.view.invalidate();
        }

    }
}
