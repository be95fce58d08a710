/*
 * Ends a ToggleableItem's show or hide animation by applying the pending visibility to its view
 * and clearing the owner's animating flag.
 */
package unnamed;

import android.view.View;

final class AnimationEndListener extends SimpleListener
{
    final ToggleableItem owner;
    final View view;
    final int visibility;
    
    AnimationEndListener(final ToggleableItem owner, final View view, final int visibility) {
        this.owner = owner;
        this.view = view;
        this.visibility = visibility;
    }
    
    @Override
    public final void onAnimationEnd(final AnimatorBase animatorBase) {
        if (this.view != null) {
            this.view.setVisibility(this.visibility);
        }
        // Until this runs, the owner's ClickGuards drop every click.
        this.owner.animating = false;
    }
}
