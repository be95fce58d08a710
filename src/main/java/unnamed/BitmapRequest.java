package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One bitmap load shared by every view that shows the same BitmapKey. The views wait on it as
 * listeners and are told when it reaches LOADED.
 */
final class BitmapRequest {
    final BitmapKey key;
    final ArrayList listeners = new ArrayList();
    LoadState state = LoadState.IDLE;
    Bitmap bitmap;

    BitmapRequest(BitmapKey key) {
        this.key = key;
    }

    final void addListener(BitmapLoadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    final void removeListener(BitmapLoadListener listener) {
        listeners.remove(listener);
    }

    final void setState(LoadState state) {
        this.state = state;
        if (state == LoadState.LOADED) {
            // A copy, so that a listener may remove itself while being told.
            Object[] waiting = listeners.toArray();
            for (Object listener : waiting) {
                ((BitmapLoadListener) listener).onLoaded(key);
            }
        }
    }

    /**
     * Decodes a bitmap resource; a resource that is not a bitmap (e.g. an XML drawable) is drawn
     * at its intrinsic size instead.
     */
    static Bitmap decodeResource(Resources resources, int id, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = resources.getDrawable(id);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(width, height, options.inPreferredConfig);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
