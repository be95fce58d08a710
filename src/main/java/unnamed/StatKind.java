package unnamed;

/**
 * The usage statistics the core keeps counts of.
 */
public enum StatKind {
    TOTAL_PAGE_LOADS;

    /** The kind's slot in ObmlStatsStore.counts. */
    public static int indexOf(StatKind kind) {
        return kind.ordinal();
    }
}
