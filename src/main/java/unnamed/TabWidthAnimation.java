package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a tab view's layout width between two values, relaying out each frame, as when a tab
 * opens in or closes from the tab bar.
 */
public final class TabWidthAnimation extends Animation {
    private final View view;
    private final int fromWidth;
    private final int toWidth;

    public TabWidthAnimation(View view, int fromWidth, int toWidth) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = fromWidth + (int) ((toWidth - fromWidth) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
