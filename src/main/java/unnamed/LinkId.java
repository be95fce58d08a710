package unnamed;

/**
 * Which link a LinkClickSpan stands for; LinkClickEvent carries it. NONE is no link.
 */
public final class LinkId {
    public static final int NONE = 0;
    /** Switches the account form to sign-in. */
    public static final int SIGN_IN = 1;
    /** Switches the account form to sign-up. */
    public static final int SIGN_UP = 2;
    /** Opens the end-user licence. */
    public static final int EULA = 3;

    private LinkId() {}
}
