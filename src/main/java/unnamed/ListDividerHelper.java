/*
 * Builds a helper from a ListView's ListViewDividers styled attributes. The helper holds a Paint
 * in the divider color plus the divider height, and it switches off the list's built-in divider.
 * It also offers a reader for Boolean view tags.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public final class ListDividerHelper {
    public final Paint dividerPaint;
    public final ListView listView;
    public final int dividerHeight;

    private ListDividerHelper(ListView listView, int color, int height) {
        this.listView = listView;
        // Removes the list's own divider as soon as a helper is built.
        listView.setDivider(null);
        this.dividerHeight = height;
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(color);
    }

    public static ListDividerHelper create(ListView listView, Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.ListViewDividers);

        Object result;
        try {
            // If neither attribute is set, the method returns null and the list keeps its own
            // divider. If only one is set, the other takes its default: opaque black (-16777216 is
            // 0xFF000000) or 2 pixels.
            if (array.hasValue(ResourceIds.ListViewDividers_dividerColor) || array.hasValue(ResourceIds.ListViewDividers_dividerHeight)) {
                int color = array.getColor(ResourceIds.ListViewDividers_dividerColor, -16777216);
                int height = array.getDimensionPixelSize(ResourceIds.ListViewDividers_dividerHeight, 2);
                ListDividerHelper helper = new ListDividerHelper(listView, color, height);
                return helper;
            }

            result = null;
        } finally {
            // The finally recycles the array on both the early return and the null path.
            array.recycle();
        }

        return (ListDividerHelper) result;
    }

    public static boolean getBooleanTag(View view, int key) {
        Object tag = view.getTag(key);
        // A missing tag gives false; a tag that is not a Boolean throws ClassCastException.
        return tag != null ? (Boolean) tag : false;
    }
}
