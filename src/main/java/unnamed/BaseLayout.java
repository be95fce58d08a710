package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, when it is a CheckedChangeListener, tells itself whether the screen is in
 * landscape: once attached, and again on each configuration change.
 */
public class BaseLayout extends FrameLayout {
    public BaseLayout(Context context) {
        super(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyOrientation(getResources().getConfiguration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        notifyOrientation(newConfig);
    }

    private void notifyOrientation(Configuration config) {
        if (this instanceof CheckedChangeListener) {
            ((CheckedChangeListener) this).onCheckedChange(config.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}
