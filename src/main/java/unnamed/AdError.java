package unnamed;

/**
 * Why an ad load gave no ad: a code and a message.
 */
public final class AdError {
    public static final AdError REQUEST_FAILED = new AdError(1000, "Ad request failed");
    public static final AdError DEFAULT_ERROR = new AdError(2000, "Unknown error");
    public static final AdError NO_ADS = new AdError(2001, "No ads");

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
