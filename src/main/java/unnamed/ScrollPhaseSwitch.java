package unnamed;

/**
 * Maps each ScrollPhase to the case number that the tab switcher's draw switches on.
 */
public final class ScrollPhaseSwitch {
    /** Indexed by phase - 1. */
    public static final int[] cases = new int[ScrollPhase.values().length];

    static {
        cases[ScrollPhase.IDLE - 1] = 1;
        cases[ScrollPhase.SCROLL - 1] = 2;
        cases[ScrollPhase.FLING - 1] = 3;
    }

    private ScrollPhaseSwitch() {
    }
}
