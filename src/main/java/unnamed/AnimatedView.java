package unnamed;

/**
 * A view whose running animations can be stopped from outside, e.g. before it is hidden.
 */
public interface AnimatedView {
    void stopAnimations();
}
