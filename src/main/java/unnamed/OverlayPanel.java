/*
 * Shows a popup whose option rows are views in a LinearLayout container, with an optional dimmer
 * and fade. setItems fills the container with separator rows between items; clicking an item
 * passes its tag to the TagCallback and then detaches the panel. With useDimmer set, attaching
 * fades the panel in and shows the dimmer, while detaching fades out and hides the dimmer instead
 * of removing the panel at once. The fade-out's end posts a DismissTask2, which does the real
 * detach and runs endAction.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.opera.android.Dimmer;

import java.util.Iterator;
import java.util.List;

/**
 * A panel popup with several option rows.
 */
public class OverlayPanel extends AnchoredPopupView implements View.OnClickListener, Animation.AnimationListener, Dismissible {

    /**
     * Looked up from the root view of a panel attached with useDimmer set, and shared by later
     * panels in the same window; looked up again when a panel attaches in another window.
     */
    private static Dimmer dimmer;

    protected TagCallback listener;
    public boolean useDimmer;
    /**
     * Set only when a fade-out starts; DismissTask2 clears it and only then runs endAction.
     */
    public boolean animating;
    /**
     * Runs once after a fade-out finishes and is then dropped; without useDimmer no fade-out
     * happens, so it is not run.
     */
    public Runnable endAction;
    public LinearLayout container;

    public final LinearLayout getContainer() {
        return container;
    }

    public static OverlayPanel create(Context context, int contentLayoutId) {
        OverlayPanel panel = new OverlayPanel(context);
        panel.setContentLayout(contentLayoutId);
        return panel;
    }

    public static OverlayPanel createFromLayout(Context context, int layoutResId, int containerId) {
        // The layout's root view must be an OverlayPanel, or this cast throws ClassCastException.
        OverlayPanel panel = (OverlayPanel) LayoutInflater.from(context).inflate(layoutResId, null);
        panel.setContentLayout(containerId);
        return panel;
    }

    public OverlayPanel(Context paramContext) {
        super(paramContext);
    }

    public OverlayPanel(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public OverlayPanel(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /** Dismissed from the activity's dismissible stack or the dimmer: closes. */
    @Override
    public final void onDismissed() {
        dismiss();
    }

    public final void onPrepared() {

    }

    @Override
    public final void onContentAttached(ViewGroup paramViewGroup) {
        if (this.useDimmer) {
            // The cached dimmer is reused only if it sits in the same root view; a panel in
            // another window looks up its own.
            if (dimmer == null || dimmer.getRootView() != paramViewGroup.getRootView())
                dimmer = (Dimmer)paramViewGroup.getRootView().findViewById(ViewIds.dimmer);
            fade(true);
        }
    }

    @Override
    public void onContentReady() {
        // container stays null until content is ready, and setItems and addRow need it.
        container = (LinearLayout)findViewById(ViewIds.container);
    }

    public final void setListener(TagCallback callback) {
        listener = callback;
    }

    private void addItem(View view) {
        view.setOnClickListener(this);
        container.addView(view);
    }

    public void addRow(LayoutInflater paramLayoutInflater) {
        paramLayoutInflater.inflate(LayoutIds.itemSeparator, container, true);
    }

    /**
     * An empty list leaves the current children in place; otherwise they are replaced, e.g. three
     * items give item, separator, item, separator, item.
     */
    public final void setItems(List<View> items) {

        Iterator<View> iterator = items.iterator();
        if (iterator.hasNext()) {

            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            addItem(iterator.next());
            while (iterator.hasNext()) {
                addRow(inflater);
                addItem(iterator.next());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onTag(view.getTag());
        // Every item click closes the panel, after the listener has seen the tag.
        detachFromParent();
    }

    @Override
    public void detachFromParent() {
        if (useDimmer) {
            fade(false);
            // Returns without detaching; detachImmediately runs from DismissTask2 once the
            // fade-out ends.
            return;
        }
        super.detachFromParent();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The detach runs in a later message on the view's queue, not inside the animation
        // callback.
        post(new DismissTask2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Fades the popup in or out.
     */
    private void fade(boolean fadeIn) {

        // Fade-in runs alpha 0 to 1, fade-out 1 to 0, each over 200 ms.
        float value = fadeIn ? 0 : 1;

        AlphaAnimation animation = new AlphaAnimation(value, 1 - value);
        animation.setDuration(200);
        // Fill-before keeps a fading-in panel at alpha 0 until it starts; fill-after keeps a
        // faded-out panel invisible until it is detached.
        animation.setFillBefore(fadeIn);
        animation.setFillAfter(!fadeIn);

        // Show or hide the dimmer along with the panel.
        if (fadeIn) {
            // Needs the dimmer found in onContentAttached, so the root view must contain a view
            // with ViewIds.dimmer.
            dimmer.show(this, dimmer.dimColor, 200);
        } else {
            animating = true;
            dimmer.hide(this);
            // Only the fade-out gets a listener, so only closing leads to onAnimationEnd posting
            // the dismiss.
            animation.setAnimationListener(this);
        }

        startAnimation(animation);
    }

    /**
     * Detaches without the fade-out animation.
     */
    void detachImmediately() {
        // Calls the parent's detach directly, since this class's override would start another
        // fade.
        super.detachFromParent();
    }

}
