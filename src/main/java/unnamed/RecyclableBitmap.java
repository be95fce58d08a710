/*
 * Keeps a static list of soft references to instances so that all their bitmaps can be recycled at
 * once.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public final class RecyclableBitmap
{
    private static final List instances = new ArrayList(3);
    private Bitmap bitmap;

    public static boolean recycleAll()
    {
        boolean anyRecycled = false;

        for (int i = 0; i < instances.size(); i++)
        {
            // Returns true when any slot was filled, even if its referent had already been
            // collected. Each slot is then set to null, so the list keeps its size and a second
            // call returns false.
            if (instances.get(i) != null)
            {
                anyRecycled = true;
                SoftReference ref = (SoftReference) instances.get(i);
                RecyclableBitmap instance = (RecyclableBitmap) ref.get();
                if (instance != null)
                {
                    instance.bitmap.recycle();
                }
                instances.set(i, null);
            }
        }

        return anyRecycled;
    }
}
