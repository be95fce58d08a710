package unnamed;

/**
 * The build's market configuration levels that MarketConfig.versionCode is compared against.
 */
public final class PriorityLevel {
    public static final int MODE_HIGH = 1;

    private PriorityLevel() {
    }
}
