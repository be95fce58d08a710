package unnamed;

/**
 * What {@link GcmTokenManager} is doing with its push token.
 */
public final class TokenState {
    /** No task is running. */
    public static final int IDLE = 0;
    /** A TokenFetchTask is getting a new token. */
    public static final int FETCHING = 1;
    /** A TokenRefreshTask is dropping a stale token. */
    public static final int REFRESHING = 2;

    private TokenState() {}
}
