package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Collapses a swiped-away list row to 1 px high, so the rows below close the gap. The row's
 * height, alpha and position are put back by {@link #restore()} once the list has dropped its
 * item, as its view will be reused.
 */
public final class DismissAnimation extends ValueAnimator {
    public final View view;
    private final int originalHeight;
    private boolean restored;

    /** Reports to listener; the caller starts it. */
    public DismissAnimation(final View view, long duration, AnimatorListener listener) {
        super(android.animation.ValueAnimator.ofInt(view.getHeight(), 1));
        this.view = view;
        this.originalHeight = view.getLayoutParams().height;
        setDuration(duration);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After restore the row keeps its restored height however far this has run.
                if (!restored) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });
        addListener(listener);
    }

    /** Puts the row back as it was before the swipe. */
    public void restore() {
        restored = true;
        view.setAlpha(1f);
        view.setTranslationX(0f);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = originalHeight;
        view.setLayoutParams(params);
    }
}
