/*
 * Replacement span that measures and draws the bar's current text state in place of the characters
 * it covers, so what is shown follows the bar and not the span's own range.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.opera.android.OmniBar;

public final class OmniBarTextRenderer extends TextReplacementSpan {
    final OmniBar bar;

    private OmniBarTextRenderer(OmniBar omniBar) {
        this.bar = omniBar;
    }

    public OmniBarTextRenderer(OmniBar omniBar, byte b) {
        this(omniBar);
    }

    @Override // unnamed.TextReplacementSpan
    public final int measureWidth(Paint paint) {
        // The float width from measureText is truncated to int.
        return (int) paint.measureText(OmniBar.getTextState(this.bar).text, 0, OmniBar.getTextState(this.bar).text.length());
    }

    @Override // unnamed.TextReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        canvas.drawText(OmniBar.getTextState(this.bar).text, f, i4, paint);
    }
}
