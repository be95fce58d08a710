/*
 * Callback for animation progress values and for the end of all animations.
 */
package unnamed;

public interface ScrollCallback3 {
    void onScrollEnd();

    void onScroll(float value);
}
