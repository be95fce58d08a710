package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Finishes a fade started by crossfadeIcon. It applies the final visibility and removes the view's
 * entry from the map.
 * As an animator listener of SecondaryExpandController it redraws the grid at start and end, and
 * when cancelled sets the target view visible so an interrupted show does not leave it hidden.
 */
final class FadeAnimationListener implements Animation.AnimationListener, AnimatorListener {
    final OmniBarUpdater owner;
    final Drawable drawable;
    final boolean keepDrawable;
    final int visibility;
    final View view;
    final SecondaryExpandController controller;

    FadeAnimationListener(OmniBarUpdater omniBarUpdater, ImageView imageView, int i, boolean z, Drawable drawable) {
        this.owner = omniBarUpdater;
        this.view = imageView;
        this.visibility = i;
        this.keepDrawable = z;
        this.drawable = drawable;
        this.controller = null;
    }

    FadeAnimationListener(SecondaryExpandController controller, View view) {
        this.controller = controller;
        this.view = view;
        this.owner = null;
        this.drawable = null;
        this.keepDrawable = false;
        this.visibility = View.VISIBLE;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(this.visibility);
        this.owner.animations.remove(this.view);
        // When hiding, the drawable is swapped only after the fade-out, so the old image stays
        // visible during it. When showing, it was set before the fade began.
        if (!this.keepDrawable && this.drawable != null) {
            ((ImageView) this.view).setImageDrawable(this.drawable);
        }
    }

    @Override
    public final void onAnimationStart(AnimatorBase animation) {
        controller.grid.invalidate();
    }

    @Override
    public final void onAnimationRepeat(AnimatorBase animation) {
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        controller.grid.invalidate();
    }

    @Override
    public final void onAnimationCancel(AnimatorBase animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
