package unnamed;

/**
 * Which account request an {@link AuthEvent} answers.
 */
public final class AuthKind {
    public static final int SIGN_IN = 1;
    public static final int SIGN_UP = 2;
    public static final int USERNAME_CHECK = 3;

    private AuthKind() {}
}
