package unnamed;

/**
 * The user agent the browser presents, stored in the "user_agent" setting minus one.
 */
public final class UserAgentPref {
    public static final int MOBILE = 1;

    private UserAgentPref() {
    }
}
