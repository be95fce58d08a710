/*
 * Requests an XML ad with accept "text/xml" and hands the body stream to an XmlAdResponse posted
 * to DiscoverSdk.handler; failures post an XmlAdResponse carrying the error.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

final class XmlAdRequest extends BaseRequest {

    XmlAdRequest(final long id, final long requestId, final String url) {
        super(id, requestId, url, "text/xml");
    }

    @Override
    protected final void applyHeaders(final HttpRequest req) {
        super.applyHeaders(req);
    }

    @Override
    protected final boolean onSuccess(final HttpResponse response) {
        InputStream input = null;
        try {
            input = response.getBodyStream();
            if (input == null) {
                // An absent body becomes an empty stream, so parsing still runs and ends in a
                // parse error.
                input = new ByteArrayInputStream(new byte[0]);
            }
            // XmlAdResponse parses in its constructor, so the stream is fully read before the
            // finally block closes it.
            DiscoverSdk.handler.post(new XmlAdResponse(id, requestId, input));
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException ignored) {
                }
            }
        }
        return true;
    }

    @Override
    protected final void onFailure(final boolean retryable, final String errorMessage) {
        final String msg = errorMessage == null ? "Unknown error" : errorMessage;
        DiscoverSdk.handler.post(new XmlAdResponse(id, requestId, retryable, msg));
    }
}
