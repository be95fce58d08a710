package unnamed;

/**
 * Maps {@link LayoutState} values (minus one) to the case numbers of OmniLayout's switches.
 */
public final class LayoutStateMap {
    public static final int[] indices = new int[LayoutState.values().length];

    static {
        indices[LayoutState.EDIT - 1] = 1;
        indices[LayoutState.FIXED - 1] = 2;
        indices[LayoutState.DEFAULT - 1] = 3;
        indices[LayoutState.BACK_ONLY - 1] = 4;
        indices[LayoutState.NAVIGATION - 1] = 5;
        indices[LayoutState.HIDDEN - 1] = 6;
    }

    private LayoutStateMap() {
    }
}
