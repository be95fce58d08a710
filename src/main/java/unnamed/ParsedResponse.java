package unnamed;

import org.json.JSONObject;

/**
 * Represents a parsed network response.
 * <p/>
 * Contains either the parsed JSONObject of an ad response or an error.
 *
 */
final class ParsedResponse {

    /**
     * AdLoadTask reads json whenever error is null, so json must then be set.
     */
    JSONObject json;
    AdError error;

    ParsedResponse() {
        json = null;
        error = null;
    }

}
