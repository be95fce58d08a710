package unnamed;

/**
 * How a search word matches a text word; int constants starting at 1. EXACT needs equal words,
 * WORD lets words long enough match as a prefix.
 */
public final class MatchMode {
    public static final int EXACT = 1;
    public static final int WORD = 2;
    private static final int[] VALUES = {EXACT, WORD};

    private MatchMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
