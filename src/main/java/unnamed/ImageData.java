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
}
