package unnamed;

/**
 * The HTTP service: runs requests with the app's user agent.
 */
public interface RequestListener {

    /**
     * Runs the request.
     * 
     * @param handler
     *            Request handler
     */
    void execute(RequestTask handler);

    /**
     * Sets the product name and version that the user agent carries
     * 
     * @param url
     *            String with the product name and version
     */
    void setProductName(String url);

    /**
     * Returns the user agent of the requests
     * 
     * @return String with the user agent
     */
    String getUserAgent();

}
