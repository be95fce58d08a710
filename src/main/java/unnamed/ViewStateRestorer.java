package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An animator listener that tags the target view with the running animator
 * and lets subclasses save and restore view state around the animation.
 */
public class ViewStateRestorer extends SimpleListener {

    /**
     * Weak, so a pending animator does not keep the view alive.
     */
    private final WeakReference<View> viewRef;
    private final boolean keepFill;

    /**
     * Calls the {@link AnimatorBase#end()} method
     * if an AnimatorBase is tagged on the View.
     */
    public static void finishTag(View view) {
        // The tag holds a weak reference, so the view never keeps an animator alive; a cleared
        // reference counts as no animator.
        WeakReference<AnimatorBase> tag = (WeakReference<AnimatorBase>) view.getTag(
                ResourceIds.animator_tag);
        AnimatorBase anim = tag == null ? null : tag.get();
        if (anim != null) {
            anim.end();
        }
    }

    private static void attachTag(View view, AnimatorBase anim) {
        WeakReference<AnimatorBase> tag = new WeakReference<>(anim);
        view.setTag(ResourceIds.animator_tag, tag);
    }

    /**
     * Subclasses may override {@link #onStart(View)} and
     * {@link #onEnd(View)} to support different methods of state restoration.
     *
     * @param anim      The AnimatorBase for this animation
     * @param view      The View that is being animated
     * @param keepFill  Passed on to {@link ActivityHelper} when the animation ends.
     */
    protected ViewStateRestorer(AnimatorBase anim, View view, boolean keepFill) {
        // Ends the animator already tagged on this view before registering on the new one.
        finishTag(view);
        this.viewRef = new WeakReference<>(view);
        this.keepFill = keepFill;
        anim.addListener(this);
    }

    @Override
    public final void onAnimationStart(AnimatorBase animation) {
        View view = viewRef.get();
        if (view != null) {
            // Tagged only once the animation starts, so finishTag can end it from then on.
            attachTag(view, animation);
            onStart(view);
        }
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {

        View view = viewRef.get();
        if (view != null) {
            // Subclass state is restored before ActivityHelper handles keepFill, and the tag is
            // cleared last.
            onEnd(view);
            ActivityHelper.onViewAnimatorEnd(view, keepFill);
            attachTag(view, null);
        }
    }

    protected void onStart(View view) {
    }

    protected void onEnd(View view) {
    }
}
