/*
 * Holds the two alpha animations of one crossfade, so ToolbarItem.crossfade can cancel both before
 * it starts another.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationPair
{
    public final Animation fadeIn;
    public final Animation fadeOut;
    
    AnimationPair(final Animation fadeIn, final Animation fadeOut, final byte b) {
        this(fadeIn, fadeOut);
    }
    
    private AnimationPair(final Animation fadeIn, final Animation fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }
}
