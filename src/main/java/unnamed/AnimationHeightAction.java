/*
 * Hook that applies a height when an animation ends; it does nothing by default.
 */
package unnamed;

public abstract class AnimationHeightAction {
    public void setHeight(AnimatorBase animator, int height) {
    }
}
