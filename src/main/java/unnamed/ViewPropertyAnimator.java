package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Animates several properties of one view at once, on top of the platform's
 * {@link android.view.ViewPropertyAnimator}. There is one instance per view, as from
 * {@link View#animate()}; its listener receives the running animation as an {@link AnimatorBase}.
 */
public final class ViewPropertyAnimator {
    /**
     * Weak both ways, as an animator holds its view: the view keeps its animator alive through the
     * platform animator's listener.
     */
    private static final Map<View, WeakReference<ViewPropertyAnimator>> animators =
            new WeakHashMap<View, WeakReference<ViewPropertyAnimator>>();

    private final android.view.ViewPropertyAnimator animator;
    private AnimatorListener listener;
    private boolean running;

    private ViewPropertyAnimator(View view) {
        this.animator = view.animate();
        animator.setListener(new Relay());
    }

    public static ViewPropertyAnimator animate(View view) {
        ViewPropertyAnimator result = existing(view);
        if (result == null) {
            result = new ViewPropertyAnimator(view);
            animators.put(view, new WeakReference<ViewPropertyAnimator>(result));
        }
        return result;
    }

    private static ViewPropertyAnimator existing(View view) {
        WeakReference<ViewPropertyAnimator> ref = animators.get(view);
        return ref != null ? ref.get() : null;
    }

    /** The view's animator while it runs, otherwise null. */
    public static ViewPropertyAnimator running(View view) {
        ViewPropertyAnimator result = existing(view);
        return result != null && result.running ? result : null;
    }

    /** Drops the listener of the view's animator and cancels what it runs, e.g. before reuse. */
    public static void clear(View view) {
        ViewPropertyAnimator result = existing(view);

        if (result != null) {
            result.listener = null;
            result.cancel();
        }
    }

    public ViewPropertyAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewPropertyAnimator setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
        return this;
    }

    public ViewPropertyAnimator setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    /** Replaces the listener; null removes it. */
    public ViewPropertyAnimator setListener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ViewPropertyAnimator alpha(float value) {
        running = true;
        animator.alpha(value);
        return this;
    }

    public ViewPropertyAnimator x(float value) {
        running = true;
        animator.x(value);
        return this;
    }

    public ViewPropertyAnimator y(float value) {
        running = true;
        animator.y(value);
        return this;
    }

    public ViewPropertyAnimator translationX(float value) {

        running = true;
        animator.translationX(value);
        return this;
    }

    public ViewPropertyAnimator translationY(float value) {
        running = true;
        animator.translationY(value);
        return this;
    }

    public ViewPropertyAnimator scaleX(float value) {
        running = true;
        animator.scaleX(value);
        return this;
    }

    public ViewPropertyAnimator scaleY(float value) {
        running = true;
        animator.scaleY(value);
        return this;
    }

    /** Starts at once what was set, instead of on the next frame. */
    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
        running = false;
    }

    private final class Relay implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            if (listener != null) {
                listener.onAnimationStart(new AnimatorBase(animation, false));
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            running = false;
            if (listener != null) {
                listener.onAnimationEnd(new AnimatorBase(animation, false));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (listener != null) {
                listener.onAnimationCancel(new AnimatorBase(animation, false));
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (listener != null) {
                listener.onAnimationRepeat(new AnimatorBase(animation, false));
            }
        }
    }
}
