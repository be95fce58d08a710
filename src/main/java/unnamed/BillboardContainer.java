package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The tab menu's billboard: the area above or below the tab strip that shows the active tab's
 * snapshot. A tap on it returns to the tab; while it is selected a translucent layer marks it.
 */
public class BillboardContainer extends FrameLayout {
    /** 0x40000000: a quarter-opaque black. */
    private static final int SELECTED_COLOR = 0x40000000;

    public boolean selected;

    public BillboardContainer(Context context) {
        super(context);
    }

    public BillboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillboardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected) {
            canvas.drawColor(SELECTED_COLOR);
        }
    }
}
