package unnamed;

/**
 * Outgoing network request.
 *
 * The updates are made to current HTTP request.
 */
public interface HttpRequest {

    /**
     * Add simple HTTP header to request
     *
     * @param key of the header
     * @param value of the header
     */
    void addHeader(String key, String value);

    /**
     * Set the body from supplied string
     *
     * The string will be encoded with {@link NativeHttp#CHARSET}. If you
     * don't like that, use byte[] overload instead.
     *
     * @param body string with the body
     */
    void setBody(String body);

    /**
     * Set the body from supplied byte array
     *
     * @param body byte array with the body
     */
    void setBody(byte[] body);

    /**
     * @return true if we're talking to HTTPS end point
     */
    boolean isSecure();

}
