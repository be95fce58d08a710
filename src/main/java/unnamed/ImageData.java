package unnamed;

import android.graphics.Bitmap;

/**
 * Holder with public fields and no checks. Every field carries RetainedAnnotation.
 */
public class ImageData {

    @RetainedAnnotation
    public Bitmap bitmap;

    @RetainedAnnotation
    public int width;

    @RetainedAnnotation
    public int height;

    @RetainedAnnotation
    public int originalWidth;

    @RetainedAnnotation
    public int originalHeight;

    @RetainedAnnotation
    public boolean scaled;

    @RetainedAnnotation
    public Bitmap thumbnail;

    @RetainedAnnotation
    public float scaleX;

    @RetainedAnnotation
    public float scaleY;

    @RetainedAnnotation
    public String label;

    /** The URL of the cell's image (an ad's image URL names the ad). */
    @RetainedAnnotation
    public String url;

    /** The cell's size; width and height above hold its left and top. */
    @RetainedAnnotation
    public int clipWidth;

    @RetainedAnnotation
    public int clipHeight;

    /** Fade-in opacity of the cell, 0 to 1. */
    @RetainedAnnotation
    public double alpha;

    /** Opacity of the full image over its thumbnail. */
    @RetainedAnnotation
    public double dimmedAlpha;

    /** True while the cell is pressed. */
    @RetainedAnnotation
    public boolean showHighlight;
}
