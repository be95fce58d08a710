/*
 * Layout params for the children of an AnchoredPopupView, filled from the Popup_LayoutParams
 * styled attributes: a horizontal margin, layout resources for a top and a bottom decoration, four
 * decoration insets, and whether unset insets come from the content's padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends ViewGroup.LayoutParams {
    public int bottomDecorationId;
    public int horizontalMargin;
    public int insetBottom;
    public boolean insetByPadding;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int topDecorationId;

    public AnchoredLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        // Preset to Integer.MAX_VALUE, the value meaning an inset was not given; resolveInset in
        // AnchoredPopupView later maps it to the content padding or to 0.
        insetLeft = Integer.MAX_VALUE;
        insetTop = Integer.MAX_VALUE;
        insetRight = Integer.MAX_VALUE;
        insetBottom = Integer.MAX_VALUE;

        TypedArray attrs = context.obtainStyledAttributes(
                attributeSet, ResourceIds.Popup_LayoutParams);

        horizontalMargin = attrs.getDimensionPixelSize(
                ResourceIds.Popup_LayoutParams_horizontal_margin, 0);

        // 0 when the attribute is absent, which inflateDecoration treats as no decoration.
        topDecorationId = attrs.getResourceId(
                ResourceIds.Popup_LayoutParams_decoration_top, 0);
        bottomDecorationId = attrs.getResourceId(
                ResourceIds.Popup_LayoutParams_decoration_bottom, 0);

        // Absent attributes keep the Integer.MAX_VALUE marker rather than 0, so an explicit inset
        // of 0 stays distinguishable from an unset one.
        insetLeft = attrs.getDimensionPixelSize(
                ResourceIds.Popup_LayoutParams_decoration_inset_left, Integer.MAX_VALUE);
        insetTop = attrs.getDimensionPixelSize(
                ResourceIds.Popup_LayoutParams_decoration_inset_top, Integer.MAX_VALUE);
        insetRight = attrs.getDimensionPixelSize(
                ResourceIds.Popup_LayoutParams_decoration_inset_right, Integer.MAX_VALUE);
        insetBottom = attrs.getDimensionPixelSize(
                ResourceIds.Popup_LayoutParams_decoration_inset_bottom, Integer.MAX_VALUE);

        insetByPadding = attrs.getBoolean(
                ResourceIds.Popup_LayoutParams_decoration_inset_by_padding, false);

        // The TypedArray goes back to the framework once every value is read and must not be used
        // afterwards.
        attrs.recycle();
    }
}
