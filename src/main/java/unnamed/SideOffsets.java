package unnamed;

/**
 * Space, in pixels, kept free on the left and right of the omnibar.
 */
public final class SideOffsets {
    public int left;
    public int right;
}
