package unnamed;

import com.opera.android.browser.FastScrollButton;

public final class ScrollButtonAnimationListener implements AnimatorListener {
    /**
     * Set on cancel and never reset, so after a cancel this listener never marks the button
     * hidden.
     */
    private boolean cancelled;
    final FastScrollButton button;
    /** The animation frame delay in effect before the button's animation, restored at its end. */
    final long requestId;

    public ScrollButtonAnimationListener(FastScrollButton button, long id) {
        this.button = button;
        this.requestId = id;
    }

    @Override
    public final void onAnimationStart(AnimatorBase animatorBase) {
    }

    @Override
    public final void onAnimationRepeat(AnimatorBase animatorBase) {
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animatorBase) {
        // Clicks are detached at every end, cancelled or not, and the frame delay is restored.
        button.setOnClickListener(null);
        if (!cancelled) {
            FastScrollButton.accessSetScrollState(button, SharedListeners.NONE);
        }
        android.animation.ValueAnimator.setFrameDelay(requestId);

    }

    @Override
    public final void onAnimationCancel(AnimatorBase animatorBase) {

        cancelled = true;
    }
}
