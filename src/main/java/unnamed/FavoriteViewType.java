package unnamed;

/**
 * States of the drag area's drop buttons, 1-based (FavoriteTypeMapper indexes by state - 1).
 */
public final class FavoriteViewType {
    /** No drag going on. */
    public static final int IDLE = 1;
    /** Not a target of the current drag: hidden. */
    public static final int INACTIVE = 2;
    /** The drag is over this button. */
    public static final int ACTIVE = 3;
    /** A target of the current drag, not hovered. */
    public static final int HOVERED = 4;
    /** The number of states. */
    public static final int COUNT = 4;

    private FavoriteViewType() {
    }
}
