package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the main layout. After its first layout it posts a PostEventTask, which tells the bus
 * that the main layout is done.
 */
public class LayoutHost extends FrameLayout {
    private boolean layoutReported;

    public LayoutHost(Context context) {
        super(context);
    }

    public LayoutHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posted, so the event goes out after this layout pass has finished.
        if (!layoutReported) {
            layoutReported = true;
            post(new PostEventTask(this));
        }
    }
}
