/*
 * Resolves a color for a drawable state set from an optional ColorStateList, using -1 when there
 * is no list or no match, and tells whether that color differs from defaultColor.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;

public final class TintState {

    public ColorStateList colorStates;
    ColorFilter colorFilter;
    int defaultColor = -1;

    TintState() {
    }

    final int colorFor(int[] paramArrayOfInt) {
        if (colorStates != null)
            return colorStates.getColorForState(paramArrayOfInt, -1);
        return -1;
    }

    public final boolean hasStateChanged(int[] paramArrayOfInt) {
        return defaultColor != colorFor(paramArrayOfInt);
    }

}
