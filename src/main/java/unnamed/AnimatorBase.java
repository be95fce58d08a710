package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

import java.util.ArrayList;

/**
 * The app's animator: wraps an {@link android.animation.Animator} and reports its life cycle to
 * {@link AnimatorListener}s, passing itself as the animation.
 */
public class AnimatorBase {
    final Animator animator;
    private final ArrayList<AnimatorListener> listeners = new ArrayList<AnimatorListener>();

    public AnimatorBase(Animator animator) {
        this(animator, true);
    }

    /** Without report, the listeners added here are never called: the source of another's report. */
    AnimatorBase(Animator animator, boolean report) {
        this.animator = animator;
        if (report) {
            animator.addListener(new Relay());
        }
    }

    /**
     * Wraps a platform animator, such as one from AnimatorInflater, in the matching class.
     */
    public static AnimatorBase wrap(Animator animator) {
        if (animator instanceof android.animation.ObjectAnimator) {
            return new PropertyAnimator((android.animation.ObjectAnimator) animator);
        }
        if (animator instanceof android.animation.ValueAnimator) {
            return new ValueAnimator((android.animation.ValueAnimator) animator);
        }
        if (animator instanceof AnimatorSet) {
            return new AnimatorGroup((AnimatorSet) animator);
        }
        return new AnimatorBase(animator);
    }

    public void start() {
        animator.start();
    }

    /** Jumps to the end values and reports the end. */
    public void end() {
        animator.end();
    }

    /** Stops where it is and reports a cancel, then the end. */
    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public boolean isStarted() {
        return animator.isStarted();
    }

    public void setTarget(Object target) {
        animator.setTarget(target);
    }

    public AnimatorBase setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    public long getStartDelay() {
        return animator.getStartDelay();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AnimatorListener listener) {
        listeners.remove(listener);
    }

    /** Copied before each report, so a listener may remove itself while it is called. */
    private AnimatorListener[] listenerSnapshot() {
        return listeners.toArray(new AnimatorListener[listeners.size()]);
    }

    private final class Relay implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            for (AnimatorListener l : listenerSnapshot()) {
                l.onAnimationStart(AnimatorBase.this);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            for (AnimatorListener l : listenerSnapshot()) {
                l.onAnimationEnd(AnimatorBase.this);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            for (AnimatorListener l : listenerSnapshot()) {
                l.onAnimationCancel(AnimatorBase.this);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            for (AnimatorListener l : listenerSnapshot()) {
                l.onAnimationRepeat(AnimatorBase.this);
            }
        }
    }
}
