/*
 * Groups a view, its animation and a drawer with a reusable transformation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewAnimation {
    public final Animation animation;
    public final View view;
    public final AnimationDrawer drawer;
    /**
     * One Transformation per instance, created once and reused for every frame.
     */
    public final Transformation transformation = new Transformation();

    public ViewAnimation(View view, Animation animation, AnimationDrawer drawer) {
        this.animation = animation;
        this.view = view;
        this.drawer = drawer;
    }
}
