/*
 * RelativeLayout params that also read start- and end-based rules from the
 * LayoutDirectionRelativeLayout_LayoutParams attributes. They hold sibling ids for alignStart,
 * alignEnd, toStartOf and toEndOf, plus flags for aligning to the parent's start or end. The
 * values are only stored here.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class RelativeAlignLayoutParams extends RelativeLayout.LayoutParams {
    public boolean alignParentEnd;
    public int alignEnd;
    public int toStartOf;
    public boolean alignParentStart;
    public int toEndOf;
    public int alignStart;

    public RelativeAlignLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.LayoutDirectionRelativeLayout_LayoutParams);
        // A missing id attribute gives 0, which is not a valid resource id, so 0 means the rule is
        // unset.
        this.alignStart = array.getResourceId(ResourceIds.LayoutDirectionRelativeLayout_LayoutParams_layout_alignStart, 0);
        this.alignEnd = array.getResourceId(ResourceIds.LayoutDirectionRelativeLayout_LayoutParams_layout_alignEnd, 0);
        // Both parent flags default to false when absent.
        this.alignParentStart = array.getBoolean(ResourceIds.LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentStart, false);
        this.alignParentEnd = array.getBoolean(ResourceIds.LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentEnd, false);
        this.toStartOf = array.getResourceId(ResourceIds.LayoutDirectionRelativeLayout_LayoutParams_layout_toStartOf, 0);
        this.toEndOf = array.getResourceId(ResourceIds.LayoutDirectionRelativeLayout_LayoutParams_layout_toEndOf, 0);
        // The array is recycled only after all six values have been copied out.
        array.recycle();
    }
}
