/*
 * Carries an omnibar transition for later: run builds an OffsetAnimator that moves the left and
 * right side offsets from their from values to their to values, then hands it to
 * OmniLayout.startTransition with the same duration and target state.
 */
package unnamed;

import com.opera.android.bar.OmniLayout;

/**
 * Scheduled by OmniLayout.switchToState to animate the omnibar's side offsets to a new state.
 */
public final class TransitionRunnable implements Runnable {
    private final OmniLayout layout;
    private final int duration;
    private final SideOffsets from;
    private final SideOffsets to;
    private final int targetState;

    public TransitionRunnable(OmniLayout layout, int duration, SideOffsets from, SideOffsets to, int targetState) {
        this.layout = layout;
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.targetState = targetState;
    }

    /**
     * Lets the target state be read from outside before run is called.
     */
    public static int getTargetState(TransitionRunnable runnable) {
        return runnable.targetState;
    }

    @Override
    public final void run() {
        OffsetAnimator transition = new OffsetAnimator(from.left, to.left, from.right, to.right);
        transition.setDuration(duration);
        // The duration goes to the layout as well as to the animator.
        OmniLayout.startTransition(layout, transition, duration, targetState);
    }
}
