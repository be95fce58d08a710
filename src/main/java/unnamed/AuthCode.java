package unnamed;

/**
 * Why an account request failed, as carried by an {@link AuthEvent}. The service reports codes
 * 0 to 6; each is this value minus one. 0 stands for an unknown code.
 */
public final class AuthCode {
    public static final int NETWORK_ERROR = 1;
    public static final int SERVER_ERROR = 2;
    public static final int WRONG_CREDENTIALS = 3;
    public static final int USER_EXISTS = 4;
    public static final int NOT_ALLOWED = 5;
    public static final int INVALID_INPUT = 6;
    public static final int UNAVAILABLE = 7;

    private AuthCode() {}
}
