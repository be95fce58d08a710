package unnamed;

/**
 * A text view that knows whether its layout runs right to left.
 */
public interface TextDirectionAware {
    boolean isRtl();
}
