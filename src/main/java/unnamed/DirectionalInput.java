package unnamed;

/**
 * A view that follows the layout direction of its host: a host's LayoutDirectionHelper calls
 * updateDirection on the views listening to it when its resolved direction changes.
 */
public interface DirectionalInput {
    void updateDirection();
}
