package unnamed;

/**
 * Which account request succeeded, as carried by a {@link StatusEvent}.
 */
public final class StatusType {
    /** The username check found no such account: the name is free. */
    public static final int NOT_FOUND = 1;
    /** Sign-up went through. */
    public static final int SIGNED_UP = 2;
    /** Sign-in went through. */
    public static final int SIGNED_IN = 3;

    private StatusType() {}
}
