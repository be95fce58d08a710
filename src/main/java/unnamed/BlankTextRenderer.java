/*
 * Replacement span that reports zero width and draws nothing, so the text it covers takes no space
 * and is not shown; the byte constructor only delegates.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class BlankTextRenderer extends TextReplacementSpan {
    private BlankTextRenderer() {
    }

    public BlankTextRenderer(byte b) {
        this();
    }

    @Override // unnamed.TextReplacementSpan
    protected final int measureWidth(Paint paint) {
        return 0;
    }

    @Override // unnamed.TextReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
    }
}
