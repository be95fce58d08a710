package unnamed;

/**
 * Results of a {@link MigrationStep}.
 */
public final class ActionResult {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    private ActionResult() {}
}
