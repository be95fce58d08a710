package unnamed;

/**
 * Listener that is given a request and a URL.
 */
public interface RequestListener {

    /**
     * The request that listener applies to.
     * 
     * @param handler
     *            Request handler
     */
    void setRequest(RequestTask handler);

    /**
     * Sets the URL
     * 
     * @param url
     *            String with the URL
     */
    void setUrl(String url);

    /**
     * Returns the currently set URL
     * 
     * @return String with current URL
     */
    String getUrl();

}
