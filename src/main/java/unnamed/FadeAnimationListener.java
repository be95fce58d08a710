package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Finishes a fade started by crossfadeIcon. It applies the final visibility and removes the view's
 * entry from the map.
 */
final class FadeAnimationListener implements Animation.AnimationListener {
    final OmniBarUpdater owner;
    final Drawable drawable;
    final boolean keepDrawable;
    final int visibility;
    final ImageView view;

    FadeAnimationListener(OmniBarUpdater omniBarUpdater, ImageView imageView, int i, boolean z, Drawable drawable) {
        this.owner = omniBarUpdater;
        this.view = imageView;
        this.visibility = i;
        this.keepDrawable = z;
        this.drawable = drawable;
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
            this.view.setImageDrawable(this.drawable);
        }
    }
}
