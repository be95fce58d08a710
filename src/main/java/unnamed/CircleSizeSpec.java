package unnamed;

import android.content.res.TypedArray;

import com.opera.android.custom_views.ProgressCircle;

/**
 * A dimension of a {@link com.opera.android.custom_views.ProgressCircle}, either
 * fixed or read from a dimension resource that can be resolved again at any time.
 */
public final class CircleSizeSpec {

    final ProgressCircle circle;
    private final int resourceId;

    public float size;

    public CircleSizeSpec(ProgressCircle paramProgressCircle, TypedArray paramTypedArray, int paramInt, float paramFloat) {
        circle = paramProgressCircle;
        // An id of 0 means a raw dimension or no value. That is read once, with paramFloat as the
        // default. A resource-backed size stays 0 until refreshSize runs.
        resourceId = paramTypedArray.getResourceId(paramInt, 0);
        if (resourceId == 0)
            size = paramTypedArray.getDimension(paramInt, paramFloat);
    }

    /**
     * Only resource-backed sizes are re-read here; fixed sizes keep their first value.
     */
    public final void refreshSize() {
        if (resourceId != 0)
            size = circle.getResources().getDimension(resourceId);
    }

}
