/*
 * Layout params that read optional minimum and maximum width and height and a gravity from the
 * MinMaxLinearLayout_LayoutParams attributes, on top of the standard width and height. The span
 * fields are not assigned here and stay 0.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MinMaxLayoutParams extends ViewGroup.LayoutParams {
    public int minWidth;
    public int spanWidth;
    public int minHeight;
    public int maxWidth;
    public int gravity;
    public int spanRow;
    public int spanHeight;
    public int spanColumn;
    public int maxHeight;

    public MinMaxLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -2 is each bound's value when its attribute is absent; getLayoutDimension also accepts
        // the wrap_content and match_parent keywords, whose values are -2 and -1.
        this.minWidth = -2;
        this.minHeight = -2;
        this.maxWidth = -2;
        this.maxHeight = -2;
        this.gravity = 0;
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.MinMaxLinearLayout_LayoutParams);
        this.minWidth = array.getLayoutDimension(ResourceIds.MinMaxLinearLayout_LayoutParams_layout_minWidth, this.minWidth);
        this.minHeight = array.getLayoutDimension(ResourceIds.MinMaxLinearLayout_LayoutParams_layout_minHeight, this.minHeight);
        this.maxWidth = array.getLayoutDimension(ResourceIds.MinMaxLinearLayout_LayoutParams_layout_maxWidth, this.maxWidth);
        this.maxHeight = array.getLayoutDimension(ResourceIds.MinMaxLinearLayout_LayoutParams_layout_maxHeight, this.maxHeight);
        // Gravity stays 0 when the attribute is absent.
        this.gravity = array.getInteger(ResourceIds.MinMaxLinearLayout_LayoutParams_layout_gravity, this.gravity);
        array.recycle();
    }
}
