/*
 * Fields are set directly, then build wraps them in a new AdRequest; the builder stays usable for
 * further builds.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class AdRequestBuilder {

    public String appId;
    public String zoneId;
    public Context context;
    public Map extraParams;

    public final AdRequest build() {
        return new AdRequest(this);
    }
}
