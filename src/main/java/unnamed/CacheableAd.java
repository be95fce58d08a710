/*
 * Ad that AdCache can keep: age and isCacheable gate caching, and toCacheJson supplies the stored
 * form.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

interface CacheableAd {
    String getId();

    String getTitle();

    String getUrl();

    void markShown();

    void markClicked();

    JSONObject toJson() throws JSONException;

    ImageSize getMedia();

    long getAgeMillis();

    boolean isCacheable();

    JSONObject toCacheJson();
}
