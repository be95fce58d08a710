package unnamed;

import android.graphics.Paint;

public final class TextMetrics {
    public final String name;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final boolean shadow;
    public final Paint paint;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final float textSize;

    public TextMetrics(String name, boolean bold, boolean italic, boolean underline, boolean shadow, Paint paint, int x, int y, int width, int height) {
        this.name = name;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.shadow = shadow;
        this.paint = paint;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Text size per unit of field height. A paint size of 24 with height 2 gives 12.0, and
        // height must not be zero.
        this.textSize = paint.getTextSize() / height;
    }

    /**
     * The text size for a field of the given height. Truncated toward zero: 3 units at 12.5 give
     * 37.
     */
    public final int textSizeFor(int units) {
        return (int) (units * textSize);
    }
}
