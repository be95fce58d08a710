package unnamed;

import java.util.Map;

/**
 * A POST request to make: URL, extra headers (name to value, never null) and body.
 */
final class RequestSpec {
    final String url;
    final Map headers;
    final String body;

    RequestSpec(String url, Map headers, String body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
