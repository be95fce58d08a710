package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Span that draws something else in place of the text it covers; subclasses give the width and
 * the drawing.
 */
public abstract class TextReplacementSpan extends ReplacementSpan {
    protected abstract int measureWidth(Paint paint);

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line keeps the font's height whatever the replacement's width.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return measureWidth(paint);
    }
}
