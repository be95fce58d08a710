package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Incoming network response.
 *
 * Some data may not be available for some kinds of response.
 */
public interface HttpResponse {

    /**
     * @return map of header names to values
     */
    Map<String, List<String>> getHeaders();

    /**
     * Find header by name
     *
     * @param key the name of the header
     * @return header contents or null, if not found
     */
    String getHeader(String key);

    /**
     * Returns the response code returned by the server
     *
     * @return HTTP status code for this response
     */
    int getStatus();

    /**
     * Read the whole body into a byte array and return it
     *
     * @return byte array of the body, or null if body doesn't exist
     */
    byte[] getBody();

    /**
     * Write the input body to output stream
     *
     * @param output stream to write to
     * @return true, if the body was non-null
     * @throws IOException client must handle any IO issues
     */
    boolean writeBodyTo(OutputStream output) throws IOException;

    /**
     * Creates an {@link InputStream} which contains the request body
     *
     * Remember to close this stream when you're done with it!
     *
     * @return if there is body, an input stream of the body; null otherwise
     */
    InputStream getBodyStream();

    /**
     * @return full value of Content-Type header
     */
    String getContentType();

    /**
     * @return content length, or -1 if unknown
     */
    long getContentLength();

}
