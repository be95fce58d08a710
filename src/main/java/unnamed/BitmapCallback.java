/*
 * Callback interface that receives a decoded Bitmap when loading finishes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    @RetainedAnnotation
    void onBitmapLoaded(Bitmap bitmap);
}
