package unnamed;

import android.graphics.Paint;

public final class TextMetrics {
    public final String name;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final boolean shadow;
    public final Paint paint;
    public final int width;
    public final int height;
    public final int baseline;
    public final int scale;
    private final float textSize;

    public TextMetrics(String name, boolean bold, boolean italic, boolean underline, boolean shadow, Paint paint, int width, int height, int baseline, int scale) {
        this.name = name;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.shadow = shadow;
        this.paint = paint;
        this.width = width;
        this.height = height;
        this.baseline = baseline;
        this.scale = scale;
        // Per-unit size as a float. A paint size of 24 with scale 2 gives 12.0, and scale must not
        // be zero.
        this.textSize = paint.getTextSize() / scale;
    }

    /**
     * Truncated toward zero: 3 units at 12.5 give 37.
     */
    public final int toPixels(int units) {
        return (int) (units * textSize);
    }
}
