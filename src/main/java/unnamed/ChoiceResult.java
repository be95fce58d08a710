package unnamed;

/**
 * How a ChoiceDialog ended, as passed to ChoiceListener.onChoice.
 */
public final class ChoiceResult {
    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 2;
    public static final int CANCELLED = 3;

    private ChoiceResult() {
    }
}
