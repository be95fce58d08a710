package unnamed;

/**
 * Int constants starting at 1 for what a tab shows: a page of the OBML engine (HOSTED), of the
 * web view engine (HOSTED_OTHER), one of the app's own pages (PAGE), or nothing yet because its
 * engine has not been created (EMPTY, a restored tab that has not been shown).
 */
public final class TabType {
    public static final int HOSTED = 1;
    public static final int HOSTED_OTHER = 2;
    public static final int PAGE = 3;
    public static final int EMPTY = 4;

    private static final int[] VALUES = {HOSTED, HOSTED_OTHER, PAGE, EMPTY};

    private TabType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }

    /** A missing tab (no tab shown yet) is EMPTY. */
    public static int of(Tab tab) {
        if (tab == null) {
            return EMPTY;
        }
        if (tab.getPage() != null) {
            return PAGE;
        }
        if (tab.getControllerCount() == 0) {
            return EMPTY;
        }
        return tab.getRenderEngine() == RenderMode.OBML ? HOSTED : HOSTED_OTHER;
    }
}
