package unnamed;

import com.opera.android.browser.FastScrollButton;

public final class ScrollButtonAnimationListener implements TransitionListener {
    /**
     * Set on cancel and never reset, so after a cancel this listener never marks the button
     * hidden.
     */
    private boolean cancelled;
    final FastScrollButton button;
    final long requestId;

    public ScrollButtonAnimationListener(FastScrollButton button, long id) {
        this.button = button;
        this.requestId = id;
    }

    @Override
    public final void onTransitionPause(AnimatorBase animatorBase) {
    }

    @Override
    public final void onTransitionResume(AnimatorBase animatorBase) {
    }

    @Override
    public final void onTransitionEnd(AnimatorBase animatorBase) {
        // Clicks are detached at every end, cancelled or not, and the frame request is released.
        button.setOnClickListener(null);
        if (!cancelled) {
            FastScrollButton.setScrollStateOf(button, SharedListeners.HIDDEN);
        }
        AnimationFrames.cancelFrame(requestId);
    }

    @Override
    public final void onTransitionCancel(AnimatorBase animatorBase) {
        cancelled = true;
    }
}
